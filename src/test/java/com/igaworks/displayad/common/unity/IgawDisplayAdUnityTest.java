/*
 * Robolectric tests for the Unity bridge to the display ads. Each test drives a banner,
 * interstitial, one-spot, popup or ending ad and checks, in order, the listener calls or
 * UnityPlayer messages it produces. setUp builds a fresh activity, creates a UnityPlayer for it
 * and clears the shared message list so earlier tests leave nothing behind. The ad code posts its
 * work to the main looper, so each step is followed by idle. Close and market buttons are pressed
 * by searching the latest dialog's view tree for a Button with that label.
 */
package com.igaworks.displayad.common.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.igaworks.displayad.part.banner.view.BannerContainerView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IgawDisplayAdUnityTest {
    private Activity activity;
    /**
     * Records each listener call as text in arrival order, so a test can compare the whole
     * sequence in one assertion.
     */
    private final List<String> events = new ArrayList<>();
    private final IgawDisplayAdUnityCallbackListener listener = new IgawDisplayAdUnityCallbackListener() {
        @Override public void AdLoadSuccess() { events.add("load"); }
        @Override public void AdLoadFailed(int code, String msg) { events.add("failed " + code + " " + msg); }
        @Override public void AdClose() { events.add("close"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UnityPlayer(activity);
        // messages is static, so it is cleared here to drop sends left over from earlier tests.
        UnityPlayer.messages.clear();
    }

    @Test
    public void bannerAtTopAndBottomLoadsInItsLayerAndHides() {
        IgawDisplayAdUnityBanner top = new IgawDisplayAdUnityBanner(activity, listener);
        // The second argument picks the layer: 0 gives the top layer here and 1 the bottom, as the
        // gravity checks below confirm.
        top.create("top", 0);
        top.startBannerAd("top");
        IgawDisplayAdUnityBanner bottom = new IgawDisplayAdUnityBanner(activity, listener);
        bottom.create("bottom", 1);
        bottom.startBannerAd("bottom");
        // Both loads run from the main looper; nothing is recorded in events until it is drained.
        idle();
        assertEquals(asList("load", "load"), events);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The two banner layers are the last two children of the content view, with the top one
        // added first.
        LinearLayout topLayer = (LinearLayout) content.getChildAt(content.getChildCount() - 2);
        LinearLayout bottomLayer = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(topLayer));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(bottomLayer));
        // The banner view sits one level down, inside the layer's first child.
        View topBanner = ((ViewGroup) topLayer.getChildAt(0)).getChildAt(0);
        assertTrue(topBanner instanceof BannerContainerView);

        // Hiding sets the banner to INVISIBLE rather than GONE.
        top.setVisibility(false);
        idle();
        assertEquals(View.INVISIBLE, topBanner.getVisibility());
    }

    @Test
    public void interstitialFailsLoadsAndCloses() {
        IgawDisplayAdUnityInterstitial ad = new IgawDisplayAdUnityInterstitial(activity, listener);
        // An empty placement id fails with code 400 and the message 'placement id is empty'; the
        // valid id then loads, and Close reports close.
        ad.showInterstitialAd("");
        idle();
        ad.showInterstitialAd("inter");
        idle();
        click("Close");
        assertEquals(asList("failed 400 placement id is empty", "load", "close"), events);
    }

    @Test
    public void oneSpotFailsLoadsCompletesAndCloses() {
        IgawDisplayAdUnityOneSpot ad = new IgawDisplayAdUnityOneSpot(activity, new IgawDisplayAdUnityOneSpotCallbackListener() {
            @Override public void AdLoadSuccess() { events.add("load"); }
            @Override public void AdLoadFailed(int code, String msg) { events.add("failed " + code + " " + msg); }
            @Override public void VideoComplete() { events.add("video complete"); }
            @Override public void AdClose() { events.add("close"); }
        });
        ad.showOneSpotAd("");
        idle();
        ad.showOneSpotAd("spot");
        idle();
        click("Close");
        // For the one-spot ad, video complete is reported between load and close.
        assertEquals(asList("failed 400 placement id is empty", "load", "video complete", "close"), events);
    }

    @Test
    public void popupFailsLoadsAndCloses() {
        IgawDisplayAdUnityPopupAd ad = new IgawDisplayAdUnityPopupAd(activity, listener);
        ad.showPopupAd("");
        idle();
        ad.showPopupAd("popup");
        idle();
        click("Close");
        assertEquals(asList("failed 400 placement id is empty", "load", "close"), events);
    }

    @Test
    public void endingAdSendsShownAndButtonClicksToUnity() {
        // Both result and event listeners are set before showing, so shown and click messages
        // reach UnityPlayer.
        IgawDisplayAdUnity.setEndingAdResultCallbackListener("end");
        IgawDisplayAdUnity.setEndingAdEventCallbackListener("end");
        IgawDisplayAdUnity.showEndingAd("end");
        idle();
        // Go to market reports true on the button-click message, while Close below reports false.
        click("Go to market");
        IgawDisplayAdUnity.showEndingAd("end");
        idle();
        click("Close");
        // With the result listener cleared and an empty id, the only message sent is
        // failed-to-show with false; no shown message follows.
        IgawDisplayAdUnity.setEndingAdResultCallbackListener("");
        IgawDisplayAdUnity.showEndingAd("");
        idle();
        assertEquals(asList(
                "IgawDisplayAdPlugin.OnEndingAdShowedForUnity(true)",
                "IgawDisplayAdPlugin.OnBtnClickListenerForUnity(true)",
                "IgawDisplayAdPlugin.OnEndingAdShowedForUnity(true)",
                "IgawDisplayAdPlugin.OnBtnClickListenerForUnity(false)",
                "IgawDisplayAdPlugin.OnEndingAdFailedToShowForUnity(false)"), UnityPlayer.messages);
    }

    /** LinearLayout.getGravity() is newer than the API the project compiles against; it runs on sdk 35. */
    private static int gravity(LinearLayout layout) {
        return ReflectionHelpers.callInstanceMethod(layout, "getGravity");
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted ad callbacks have happened before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with this label on the latest dialog. */
    private static void click(String label) {
        // The search starts at the dialog window's decor view, so a button anywhere in the dialog
        // layout is found. If no label matches, find returns null and performClick throws
        // NullPointerException, which fails the test.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        // The click can queue more work, such as the close callback, so the looper is drained
        // again.
        idle();
    }

    private static View find(View view, String label) {
        // contentEquals compares the label with the button's CharSequence text without turning it
        // into a String.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first over the children in order; the first matching button wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
