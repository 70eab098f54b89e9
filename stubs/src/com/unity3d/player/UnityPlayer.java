/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here). It is a plain
 * view; UnitySendMessage prints each message the app sends to the game and keeps it in messages.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("[unity] " + line);
    }

    public boolean injectEvent(InputEvent event) {
        Log.d("UnityPlayer", "event: " + event);
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d("UnityPlayer", "configuration: " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d("UnityPlayer", "focus: " + hasFocus);
    }

    public void pause() {
        Log.d("UnityPlayer", "pause");
    }

    public void resume() {
        Log.d("UnityPlayer", "resume");
    }

    public void quit() {
        Log.d("UnityPlayer", "quit");
    }
}
