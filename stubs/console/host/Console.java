/*
 * The start: Android's host for the app (Robolectric) and a console that plays the Unity engine's
 * part. It starts the stub server and the launcher activity, then reads lines from standard input
 * until EOF; after each it runs the app until idle and prints what came out: Unity messages, toasts,
 * dialogs, screens started (opened as Android would, results handed back to their caller) and the
 * app's log. Lines:
 *   Method [arg]              a public method of UnityPlayerActivity, as Unity calls it
 *   Class.method [args]       the display-ad bridge (com.igaworks.displayad.common.unity)
 *   IgawNativeAd <mediaKey>   loads a native ad and prints it
 *   click <label>             clicks the view or dialog button with that text on the top screen
 *   signin [email]            answers the open sign-in screen (no email: the user cancels)
 *   Cafe <event> [arg]        fires a Naver cafe widget event
 *   key <keycode> / touch <x> <y>   a key press or touch on the game's screen
 * -Dapplink=URL gives Facebook a deferred app link for the start.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.igaworks.displayad.nativead.IgawJSONConverter;
import com.igaworks.displayad.nativead.IgawNativeAd;
import com.igaworks.displayad.nativead.IgawNativeAdErrorCode;
import com.igaworks.displayad.nativead.IgawNativeAdListener;
import com.naver.glink.android.sdk.Glink;
import com.nhn.android.naverlogin.OAuthLogin;
import com.telvador.liemo.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Console {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        private static final String AD_PACKAGE = "com.igaworks.displayad.common.unity.";

        /** Open screens, the game's activity first; each with the caller that waits for its result. */
        private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        private final Map<Activity, Activity> callers = new HashMap<>();
        private final Map<Class<?>, Object> adBridges = new HashMap<>();
        private final Map<Dialog, Boolean> dialogs = new HashMap<>();
        private UnityPlayerActivity unity;
        private IntentForResult signIn;
        private Activity signInCaller;
        private int toasts;

        @Test
        public void run() throws Exception {
            ShadowLog.stream = System.out;
            StubServer.start();
            AppLinkData.deferredNativeUrl = System.getProperty("applink");
            ActivityController<UnityPlayerActivity> start = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            unity = start.get();
            screens.add(start);
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    call(line);
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("error: " + cause);
                }
                settle();
            }
            System.out.println("> end of input: the app closes");
            for (int i = screens.size() - 1; i >= 0; i--) {
                // the screens below the top one are stopped already
                (i == screens.size() - 1 ? screens.get(i).pause().stop() : screens.get(i)).destroy();
            }
        }

        private void call(String line) throws Exception {
            String[] words = line.split("\\s+", 2);
            String name = words[0];
            String rest = words.length > 1 ? words[1] : null;
            Activity top = screens.get(screens.size() - 1).get();
            if (name.equals("click")) {
                click(rest);
            } else if (name.equals("signin")) {
                signIn(rest);
            } else if (name.equals("Cafe")) {
                String[] event = rest.split("\\s+", 2);
                Glink.onWidgetEvent(event[0], event.length > 1 ? event[1] : null);
            } else if (name.equals("key")) {
                int code = Integer.parseInt(rest);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            } else if (name.equals("touch")) {
                String[] xy = rest.split("\\s+");
                long now = SystemClock.uptimeMillis();
                top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                        Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            } else if (name.equals("IgawNativeAd")) {
                loadNativeAd(rest);
            } else if (name.startsWith("IgawDisplayAdUnity")) {
                callAdBridge(name, rest);
            } else if (rest == null) {
                UnityPlayerActivity.class.getMethod(name).invoke(unity);
            } else {
                UnityPlayerActivity.class.getMethod(name, String.class).invoke(unity, rest);
            }
        }

        private void click(String label) {
            View root = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) root = dialog.getWindow().getDecorView();
            }
            if (root == null) root = screens.get(screens.size() - 1).get().getWindow().getDecorView();
            View view = find(root, label);
            if (view == null) {
                System.out.println("nothing labelled " + label + " on the top screen");
            } else {
                view.performClick();
            }
        }

        private View find(View view, String label) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(label) && view.isShown()) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), label);
                    if (found != null) return found;
                }
            }
            return null;
        }

        private void signIn(String email) {
            if (signIn == null) {
                System.out.println("no sign-in screen is open");
            } else if (OAuthLogin.LOGIN_ACTION.equals(signIn.intent.getAction())) {
                OAuthLogin.getInstance().answerLoginScreen(email);
            } else {
                shadowOf(signInCaller).receiveResult(signIn.intent, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        email == null ? null : new Intent().putExtra("email", email));
            }
            signIn = null;
        }

        private void loadNativeAd(String mediaKey) {
            new IgawNativeAd(unity, mediaKey, new IgawNativeAdListener() {
                @Override
                public void OnNativeAdRequestSucceeded(IgawNativeAd ad) {
                    System.out.println("[native ad] " + ad.getAdNetworkName() + " contents " + ad.getNativeAdContents());
                    System.out.println("[native ad] click " + ad.getNativeAdClickURL() + " impression " + ad.getNativeAdImpressionURL());
                    System.out.println("[native ad] model " + new Gson().toJson(IgawJSONConverter.getNativeAdModel(ad.getNativeAdContents())));
                }

                @Override
                public void OnNativeAdRequestFailed(IgawNativeAdErrorCode errorCode) {
                    System.out.println("[native ad] failed " + errorCode.getErrorCode() + " " + errorCode.getErrorMessage());
                }
            }).loadAd();
        }

        /** Static bridge calls go to the class; the others to one wrapper made with the activity and a listener that prints. */
        private void callAdBridge(String name, String rest) throws Exception {
            String[] parts = name.split("\\.");
            Class<?> type = Class.forName(AD_PACKAGE + parts[0]);
            String[] args = rest == null ? new String[0] : rest.split("\\s+");
            for (Method method : type.getMethods()) {
                if (!method.getName().equals(parts[1]) || method.getParameterCount() != args.length) continue;
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> p = method.getParameterTypes()[i];
                    values[i] = p == int.class ? Integer.valueOf(args[i]) : p == boolean.class ? Boolean.valueOf(args[i])
                            : p == double.class ? Double.valueOf(args[i]) : args[i];
                }
                method.invoke(Modifier.isStatic(method.getModifiers()) ? null : adBridge(type), values);
                return;
            }
            System.out.println("no bridge call " + name + " with " + args.length + " arguments");
        }

        private Object adBridge(Class<?> type) throws Exception {
            if (!adBridges.containsKey(type)) {
                for (Constructor<?> constructor : type.getConstructors()) {
                    if (constructor.getParameterCount() != 2) continue;
                    final String bridge = type.getSimpleName();
                    Class<?> listenerType = constructor.getParameterTypes()[1];
                    Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                            (proxy, method, args) -> {
                                if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0]
                                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : bridge;
                                System.out.println("[ad] " + bridge + " " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                                return null;
                            });
                    adBridges.put(type, constructor.newInstance(unity, listener));
                }
            }
            return adBridges.get(type);
        }

        /**
         * Runs the app until it has been quiet for half a second (HTTP answers included; 15 s at most), printing what
         * came out. The main looper is run without pause, with the clock following real time: loopj 1.4.4
         * holds its response handlers weakly, so an answer left waiting in the queue can be lost to GC.
         */
        private void settle() {
            long start = System.currentTimeMillis();
            long last = start;
            long quietSince = start;
            for (long now = start; now - quietSince < 500 && now - start < 15000; now = System.currentTimeMillis()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
                last = now;
                if (report()) quietSince = System.currentTimeMillis();
            }
        }

        private boolean report() {
            boolean news = false;
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
                news = true;
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Boolean was = dialogs.put(dialog, dialog.isShowing());
                if (was == null || was != dialog.isShowing()) {
                    System.out.println("[dialog] " + (dialog.isShowing() ? "shown: " : "closed: ") + describe(dialog));
                    news = true;
                }
            }
            for (int i = screens.size() - 1; i > 0; i--) {
                Activity screen = screens.get(i).get();
                if (!screen.isFinishing()) continue;
                System.out.println("[screen] closed: " + screen.getClass().getSimpleName());
                screens.remove(i).pause().stop().destroy();
                Activity caller = callers.remove(screen);
                if (caller != null) {
                    shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                }
                if (i == screens.size()) screens.get(i - 1).restart().resume();
                news = true;
            }
            List<Intent> forResults = new ArrayList<>();
            IntentForResult forResult;
            while ((forResult = shadowOf(unity).getNextStartedActivityForResult()) != null) {
                forResults.add(forResult.intent);
                open(forResult.intent, forResult);
                news = true;
            }
            Intent intent;
            while ((intent = shadowOf(unity).getNextStartedActivity()) != null) {
                // an activity started for a result is in both lists
                if (!forResults.contains(intent)) open(intent, null);
                news = true;
            }
            return news;
        }

        /** Opens an activity of the app (or a stand-in's) as Android would; other screens are only shown. */
        private void open(Intent intent, IntentForResult forResult) {
            Activity caller = screens.get(screens.size() - 1).get();
            // An intent with no component is only printed and never resolved to an activity,
            // unlike Android, which would look up a matching activity for an implicit intent.
            if (intent.getComponent() == null) {
                System.out.println("[screen] started: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
                if (forResult != null || OAuthLogin.LOGIN_ACTION.equals(intent.getAction())) {
                    signIn = forResult != null ? forResult : new IntentForResult(intent, -1);
                    signInCaller = caller;
                    System.out.println("[screen] waiting for \"signin <email>\" (or \"signin\" to cancel)");
                }
                return;
            }
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screens.get(screens.size() - 1).pause().stop();
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
                screens.add(screen);
                if (forResult != null) callers.put(screen.get(), caller);
                System.out.println("[screen] started: " + type.getSimpleName() + " " + labels(screen.get().getWindow().getDecorView()));
            } catch (ClassNotFoundException e) {
                System.out.println("[screen] no activity " + intent.getComponent());
            }
        }

        private List<String> labels(View view) {
            List<String> labels = new ArrayList<>();
            if (view instanceof TextView && view.isShown()) labels.add(((TextView) view).getText().toString());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) labels.addAll(labels(((ViewGroup) view).getChildAt(i)));
            }
            return labels;
        }

        private String describe(Dialog dialog) {
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
                return shadow.getTitle() + " / " + shadow.getMessage() + " " + labels(dialog.getWindow().getDecorView());
            }
            return dialog.getClass().getSimpleName() + " " + labels(dialog.getWindow().getDecorView());
        }
    }
}
