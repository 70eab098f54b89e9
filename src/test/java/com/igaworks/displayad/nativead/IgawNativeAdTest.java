/*
 * Robolectric tests of the native ad flow against a local stub server. Each test loads an ad for a
 * media key whose canned answer the stub serves, waits for the listener, then checks the network
 * name, URLs, contents or error code. setUp starts StubServer and initialises DisplayAdCore with
 * the test application, whose context NativeAdLoader uses for its config asset and requests. load
 * stores whichever callback fires in result, and await drains the main looper until that field is
 * set or five seconds pass. The last test calls NativeAdResponseParser directly with hand-written
 * JSON.
 */
package com.igaworks.displayad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.igaworks.displayad.common.DisplayAdCore;

import host.AdServer;
import host.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class IgawNativeAdTest {
    private Application app;
    /**
     * Holds an IgawNativeAd on success or an IgawNativeAdErrorCode on failure; null means no
     * answer yet.
     */
    private Object result;
    /**
     * Kept in a field so a test can inspect the ad even after a failed load, as
     * exhaustedMediationListGivesNoAd does.
     */
    private IgawNativeAd ad;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        DisplayAdCore.getInstance().init(app);
    }

    private void await(Callable<Boolean> done) throws Exception {
        // Each pass checks done first, then the five-second deadline. The body drains queued
        // main-looper tasks so the response handlers' callbacks can run.
        for (long end = System.currentTimeMillis() + 5000; !done.call() && System.currentTimeMillis() < end; ) {
            // run without pause: loopj 1.4.4 holds its response handlers weakly
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails with this message instead of
        // returning silently.
        assertTrue("no answer in time", done.call());
    }

    /** Loads an ad for the media key; gives the IgawNativeAd on success, the error code on failure. */
    private Object load(String mediaKey) throws Exception {
        // Reset so a result from an earlier load cannot end this wait early.
        result = null;
        ad = new IgawNativeAd(app, mediaKey, new IgawNativeAdListener() {
            @Override
            public void OnNativeAdRequestSucceeded(IgawNativeAd ad) {
                result = ad;
            }

            @Override
            public void OnNativeAdRequestFailed(IgawNativeAdErrorCode errorCode) {
                result = errorCode;
            }
        });
        ad.loadAd();
        await(() -> result != null);
        return result;
    }

    private int errorOf(String mediaKey) throws Exception {
        // If the load succeeded, the cast throws ClassCastException and the test fails.
        return ((IgawNativeAdErrorCode) load(mediaKey)).getErrorCode();
    }

    @Test
    public void igawCampaignGivesContentsUrlsAndModel() throws Exception {
        IgawNativeAd ad = (IgawNativeAd) load("igaw-campaign");
        assertEquals("IGAWORKS", ad.getAdNetworkName());
        assertEquals("http://127.0.0.1:18512/ad/click?campaign=c1", ad.getNativeAdClickURL());
        assertEquals("http://127.0.0.1:18512/ad/impression?campaign=c1", ad.getNativeAdImpressionURL());

        // The contents string is JSON that the converter turns into a model; sizes come back as
        // ints, while the rating stays a string.
        IgawNativeAdModel model = IgawJSONConverter.getNativeAdModel(ad.getNativeAdContents());
        assertEquals("Liemo", model.getTitle());
        assertEquals("http://127.0.0.1:18512/ad/icon.png", model.getIconImgURL());
        assertEquals(64, model.getIconWidth());
        assertEquals(48, model.getIconHeight());
        assertEquals("Summary", model.getSummaryDescription());
        assertEquals("Detail", model.getDetailDescription());
        assertEquals("http://127.0.0.1:18512/ad/shot.png", model.getScreenshotsImgURL());
        assertEquals(320, model.getScreenShotsWidth());
        assertEquals(240, model.getScreenShotsHeight());
        assertEquals("4.5", model.getRating());
        assertEquals("Install", model.getAction());

        // clickAction starts a VIEW intent for the click URL, which Robolectric records instead of
        // opening a browser.
        ad.clickAction(app);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ad.getNativeAdClickURL(), browser.getDataString());
    }

    @Test
    public void impressionActionReachesTheServer() throws Exception {
        IgawNativeAd ad = (IgawNativeAd) load("igaw-campaign");
        // IMPRESSIONS is shared across tests, so the count taken before the call marks where this
        // test's entry lands.
        int before = AdServer.IMPRESSIONS.size();
        ad.impressionAction();
        // The impression is sent asynchronously, so the test waits until the server has recorded
        // it.
        await(() -> AdServer.IMPRESSIONS.size() > before);
        // The server records the impression URL's query string: the URL ending in campaign=c1 is
        // stored as campaign=c1.
        assertEquals("campaign=c1", AdServer.IMPRESSIONS.get(before));
    }

    @Test
    public void mediationWalksPastIgawToFacebook() throws Exception {
        IgawNativeAd ad = (IgawNativeAd) load("mediation-fan");
        // The ad comes from FAN_NATIVE with an empty click URL, and its contents are JSON whose
        // fields, even the icon width, are strings.
        assertEquals("FAN_NATIVE", ad.getAdNetworkName());
        assertEquals("", ad.getNativeAdClickURL());
        JSONObject contents = new JSONObject(ad.getNativeAdContents());
        assertEquals("fan-1", contents.getString("id"));
        assertEquals("Placeholder ad fan-1", contents.getString("adTitle"));
        assertEquals("64", contents.getString("adIconWidth"));
    }

    @Test
    public void unknownNetworkGivesNoAd() throws Exception {
        assertEquals(IgawNativeAdErrorCode.NO_AD, errorOf("mediation-unknown"));
    }

    @Test
    public void exhaustedMediationListGivesNoAd() throws Exception {
        assertEquals(IgawNativeAdErrorCode.NO_AD, errorOf("mediation-exhausted"));
        // After failing with NO_AD, the ad still reports IGAWORKS as its network name.
        assertEquals("IGAWORKS", ad.getAdNetworkName());
    }

    @Test
    public void unknownMediaKeyGivesServerResultCode() throws Exception {
        // For an unknown key the request itself succeeds, and the error handed back is the
        // server's result code rather than a transport error.
        assertEquals(IgawNativeAdErrorCode.INVALID_MEDIA_KEY, errorOf("no-such-key"));
    }

    @Test
    public void parserHandlesMalformedAndFailedResponses() {
        // A well-formed but failed response: result code 2100 and an empty campaign list.
        String failed = "{\"Result\":false,\"ResultCode\":2100,\"CampaignList\":[]}";
        // parseResult is false for malformed text, for a missing Result field and for Result
        // false.
        assertFalse(NativeAdResponseParser.parseResult("{oops"));
        assertFalse(NativeAdResponseParser.parseResult("{}"));
        assertFalse(NativeAdResponseParser.parseResult(failed));
        // Unparseable text gives EXCEPTION instead of a server code.
        assertEquals(IgawNativeAdErrorCode.EXCEPTION, NativeAdResponseParser.parseResultCode("{oops"));
        assertEquals(2100, NativeAdResponseParser.parseResultCode(failed));
        // parseCampaigns gives null when Result is false or when an entry is not an object, and an
        // empty list for an empty array.
        assertNull(NativeAdResponseParser.parseCampaigns(failed));
        assertNull(NativeAdResponseParser.parseCampaigns("{\"Result\":true,\"CampaignList\":[1]}"));
        assertEquals(0, NativeAdResponseParser.parseCampaigns("{\"Result\":true,\"CampaignList\":[]}").size());
        // An empty string gives no response object, while malformed text still gives one, with a
        // null campaign list.
        assertNull(NativeAdResponseParser.parseResponse(""));
        NativeAdResponse malformed = NativeAdResponseParser.parseResponse("{oops");
        assertNotNull(malformed);
        assertNull(malformed.getCampaignList());
        assertEquals(2100, NativeAdResponseParser.parseResponse(failed).getResultCode());
    }
}
