package com.telvador.liemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PurchaseActivity;
import com.facebook.applinks.AppLinkData;
import com.unity3d.player.UnityPlayer;

import host.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** Starts the game's activity against the stub server, as the app starts; helpers to play Unity's and the user's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity unity;

    @Before
    public void startApp() throws Exception {
        StubServer.start();
        UnityPlayer.messages.clear();
        PurchaseActivity.paid = false;
        beforeStart();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        unity = controller.get();
        idle();
    }

    /** What a test sets up before the app starts. */
    protected void beforeStart() {
        StubServer.forgetSeeds = false;
        AppLinkData.deferredNativeUrl = null;
    }

    /**
     * Runs the main looper without pause until the condition holds (5 s at most); loopj 1.4.4 holds
     * its response handlers weakly, so an answer must not wait long in the queue.
     */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    protected static void idle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static String unityMessage(String method) {
        waitFor(() -> lastMessage(method) != null);
        return lastMessage(method);
    }

    private static String lastMessage(String method) {
        String found = null;
        for (String message : UnityPlayer.messages) {
            if (message.startsWith("U8SDKhelper." + method + "(")) {
                found = message.substring(method.length() + 13, message.length() - 1);
            }
        }
        return found;
    }

    protected static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** The user answers the open Google or Facebook sign-in screen; a null email cancels it. */
    protected void signIn(String email) {
        IntentForResult screen = shadowOf(unity).getNextStartedActivityForResult();
        shadowOf(unity).receiveResult(screen.intent, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                email == null ? null : new Intent().putExtra("email", email));
        idle();
    }

    /** Opens the next screen the app started, as Android would. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }
}
