/*
 * Stand-in for the Naver cafe widget (Glink; a service, not rebuilt here). startHome marks the cafe
 * shown; the writing screens only log. It keeps the listeners the app registers, and
 * onWidgetEvent fires the widget's events (from the console's "Cafe" line or a test).
 */
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Listeners are held one per kind in static fields, so a later registration replaces the earlier
 * one. Nothing here closes the cafe, so isShowGlink stays true after startHome until init sets it
 * back to false.
 */
public class Glink {

    private static final String TAG = "Glink";

    private static boolean shown;
    private static OnWidgetScreenshotClickListener screenshotClickListener;
    private static OnRecordFinishListener recordFinishListener;
    private static OnJoinedListener joinedListener;
    private static OnPostedArticleListener postedArticleListener;
    private static OnPostedCommentListener postedCommentListener;
    private static OnVotedListener votedListener;

    public interface OnWidgetScreenshotClickListener {
        void onScreenshotClick();
    }

    public interface OnRecordFinishListener {
        void onRecordFinished(String uri);
    }

    public interface OnJoinedListener {
        void onJoined();
    }

    public interface OnPostedArticleListener {
        void onPostedArticle(int menuId, int imageCount, int videoCount);
    }

    public interface OnPostedCommentListener {
        void onPostedComment(int articleId);
    }

    public interface OnVotedListener {
        void onVoted(int articleId);
    }

    public static void init(Context context, String clientId, String clientSecret, int cafeId) {
        Log.d(TAG, "init cafe " + cafeId);
        shown = false;
    }

    public static void setUseVideoRecord(Context context, boolean use) {
    }

    public static void setUseScreenshot(Context context, boolean use) {
    }

    public static void setTransparentable(Context context, boolean transparentable) {
    }

    public static void setOnWidgetScreenshotClickListener(OnWidgetScreenshotClickListener listener) {
        screenshotClickListener = listener;
    }

    public static void setOnRecordFinishListener(OnRecordFinishListener listener) {
        recordFinishListener = listener;
    }

    public static void setOnJoinedListener(OnJoinedListener listener) {
        joinedListener = listener;
    }

    public static void setOnPostedArticleListener(OnPostedArticleListener listener) {
        postedArticleListener = listener;
    }

    public static void setOnPostedCommentListener(OnPostedCommentListener listener) {
        postedCommentListener = listener;
    }

    public static void setOnVotedListener(OnVotedListener listener) {
        votedListener = listener;
    }

    public static boolean isShowGlink(Activity activity) {
        return shown;
    }

    public static void startHome(Activity activity) {
        shown = true;
        Log.i(TAG, "cafe home shown");
    }

    public static void startImageWrite(Context context, String uri) {
        Log.i(TAG, "startImageWrite: " + uri);
    }

    public static void startVideoWrite(Context context, String uri) {
        Log.i(TAG, "startVideoWrite: " + uri);
    }

    public static void syncGameUserId(Context context, String gameUserId) {
        Log.i(TAG, "syncGameUserId: " + gameUserId);
    }

    /** Fires a widget event: screenshot, record URI, joined, article, comment ID, voted ID. */
    public static void onWidgetEvent(String event, String arg) {
        switch (event) {
            case "screenshot":
                screenshotClickListener.onScreenshotClick();
                break;
            case "record":
                recordFinishListener.onRecordFinished(arg);
                break;
            case "joined":
                joinedListener.onJoined();
                break;
            case "article":
                // The article event ignores arg and always reports menu 1 with no images or
                // videos. An event whose listener was never set throws NullPointerException.
                postedArticleListener.onPostedArticle(1, 0, 0);
                break;
            case "comment":
                postedCommentListener.onPostedComment(Integer.parseInt(arg));
                break;
            case "voted":
                votedListener.onVoted(Integer.parseInt(arg));
                break;
            default:
                Log.w(TAG, "no such widget event: " + event);
        }
    }
}
