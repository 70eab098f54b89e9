// Stand-in for the Igaw display-ad SDK (an ad service, not rebuilt here): the static calls the Unity
// bridge makes. A non-empty placement id shows a plain "AD" placeholder (banners in their container,
// the rest in a dialog); an empty one fails. Events are posted to the main thread, since the bridge
// registers its listener right after show...; listeners are kept per kind and placement id.
package com.igaworks.displayad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.displayad.common.DisplayAdCore;
import com.igaworks.displayad.part.banner.listener.IBannerEventCallbackListener;
import com.igaworks.displayad.part.banner.view.BannerContainerView;
import com.igaworks.displayad.part.ending.listener.IEndingAdEventCallbackListener;
import com.igaworks.displayad.part.ending.listener.IEndingAdResultCallbackListener;
import com.igaworks.displayad.part.onespot.listener.IInterstitialEventCallbackListener;
import com.igaworks.displayad.part.onespot.listener.IOneSpotEventCallbackListener;
import com.igaworks.displayad.part.onespot.listener.IPopupEventCallbackListener;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each listener is kept under a kind prefix plus its placement id, so a second registration for
 * the same kind and id replaces the first, and fire looks it up only when the posted event runs.
 * Unlike the Igaw SDK, no ad is requested from any server. destroy clears every listener, so
 * events still queued then find none and are dropped. The ending ad keeps its result and its
 * button listeners under separate keys.
 */
public class IgawDisplayAd {
    private static final String TAG = "IgawDisplayAd";
    private static final Map<String, Object> listeners = new HashMap<>();
    private static final Map<Activity, BannerContainerView> banners = new WeakHashMap<>();

    private interface Event<T> { void send(T listener); }

    public static void init(Context context) {
        DisplayAdCore.getInstance().init(context);
        Log.d(TAG, "init");
    }

    public static void setSensorLandscapeEnable(boolean enable) { Log.d(TAG, "sensorLandscape " + enable); }

    public static void setLocation(double latitude, double longitude) { Log.d(TAG, "location " + latitude + "," + longitude); }

    public static void setRefreshTime(int seconds) { Log.d(TAG, "refreshTime " + seconds); }

    public static void destroy() {
        for (BannerContainerView view : banners.values()) view.removeAllViews();
        banners.clear();
        listeners.clear();
        Log.d(TAG, "destroy");
    }

    public static void setBannerEventCallbackListener(Activity a, String id, IBannerEventCallbackListener l) { listeners.put("banner:" + id, l); }

    public static void setInterstitialEventCallbackListener(Activity a, String id, IInterstitialEventCallbackListener l) { listeners.put("interstitial:" + id, l); }

    public static void setOneSpotEventCallbackListener(Activity a, String id, IOneSpotEventCallbackListener l) { listeners.put("onespot:" + id, l); }

    public static void setPopupEventCallbackListener(Activity a, String id, IPopupEventCallbackListener l) { listeners.put("popup:" + id, l); }

    public static void setEndingAdEventCallbackListener(Activity a, String id, IEndingAdEventCallbackListener l) { listeners.put("endingEvent:" + id, l); }

    public static void setEndingAdResultCallbackListener(Activity a, String id, IEndingAdResultCallbackListener l) { listeners.put("endingResult:" + id, l); }

    public static void startBannerAd(Activity a, String id, BannerContainerView view) {
        String k = "banner:" + id;
        if (TextUtils.isEmpty(id)) {
            fire(k, (IBannerEventCallbackListener l) -> l.OnBannerAdReceiveFailed(emptyId()));
            return;
        }
        view.removeAllViews();
        view.addView(placeholder(a), new FrameLayout.LayoutParams(dp(a, 320), dp(a, 50)));
        banners.put(a, view);
        fire(k, (IBannerEventCallbackListener l) -> l.OnBannerAdReceiveSuccess());
    }

    public static void stopBannerAd(Activity a) {
        BannerContainerView view = banners.remove(a);
        if (view != null) view.removeAllViews();
    }

    public static void pauseBannerAd(Activity a, String id) { Log.d(TAG, "pause banner " + id); }

    public static void showInterstitialAd(Activity a, String id) {
        String k = "interstitial:" + id;
        if (TextUtils.isEmpty(id)) {
            fire(k, (IInterstitialEventCallbackListener l) -> l.OnInterstitialReceiveFailed(emptyId()));
            return;
        }
        // The closing event is sent only when the dialog's button is pressed, after the dialog is
        // dismissed. The success event is posted at once, while the dialog is still up.
        dialog(a, new String[] {"Close"}, () -> fire(k, (IInterstitialEventCallbackListener l) -> l.OnInterstitialClosed()));
        fire(k, (IInterstitialEventCallbackListener l) -> l.OnInterstitialReceiveSuccess());
    }

    public static void showOneSpotAd(Activity a, String id) {
        String k = "onespot:" + id;
        if (TextUtils.isEmpty(id)) {
            fire(k, (IOneSpotEventCallbackListener l) -> l.OnOneSpotAdReceiveFailed(emptyId()));
            return;
        }
        // OnVideoComplete is sent on close with no video ever played, and always just before
        // OnOneSpotAdClosed.
        dialog(a, new String[] {"Close"}, () -> fire(k, (IOneSpotEventCallbackListener l) -> {
            l.OnVideoComplete();
            l.OnOneSpotAdClosed();
        }));
        fire(k, (IOneSpotEventCallbackListener l) -> l.OnOneSpotAdReceiveSuccess());
    }

    public static void showPopupAd(Activity a, String id) {
        String k = "popup:" + id;
        if (TextUtils.isEmpty(id)) {
            fire(k, (IPopupEventCallbackListener l) -> l.OnPopupAdReceiveFailed(emptyId()));
            return;
        }
        dialog(a, new String[] {"Close"}, () -> fire(k, (IPopupEventCallbackListener l) -> l.OnPopupAdClosed()));
        fire(k, (IPopupEventCallbackListener l) -> l.OnPopupAdReceiveSuccess());
    }

    public static void showEndingAd(Activity a, String id) {
        String k = "endingResult:" + id, e = "endingEvent:" + id;
        if (TextUtils.isEmpty(id)) {
            fire(k, (IEndingAdResultCallbackListener l) -> l.OnEndingAdFailedToShow());
            return;
        }
        dialog(a, new String[] {"Go to market", "Close"},
                () -> fire(e, (IEndingAdEventCallbackListener l) -> l.OnBtnClickListener(true)),
                () -> fire(e, (IEndingAdEventCallbackListener l) -> l.OnBtnClickListener(false)));
        fire(k, (IEndingAdResultCallbackListener l) -> l.OnEndingAdShowed());
    }

    private static DAErrorCode emptyId() { return new DAErrorCode(400, "placement id is empty"); }

    @SuppressWarnings("unchecked")
    private static <T> void fire(String key, Event<T> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T l = (T) listeners.get(key);
            if (l != null) event.send(l);
        });
    }

    private static TextView placeholder(Context c) {
        TextView ad = new TextView(c);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        ad.setTextSize(24);
        return ad;
    }

    /** A dialog showing the placeholder; each button closes it and runs its action. */
    private static void dialog(Activity a, String[] labels, Runnable... actions) {
        Dialog d = new Dialog(a);
        d.setCancelable(false);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(placeholder(a), new LinearLayout.LayoutParams(dp(a, 300), dp(a, 250)));
        for (int i = 0; i < labels.length; i++) {
            Runnable action = actions[i];
            Button b = new Button(a);
            b.setText(labels[i]);
            b.setOnClickListener(v -> {
                d.dismiss();
                action.run();
            });
            box.addView(b);
        }
        d.setContentView(box);
        d.show();
    }

    private static int dp(Context c, int dp) { return Math.round(dp * c.getResources().getDisplayMetrics().density); }
}
