/*
 * Covers what happens at start: the anti-cheat exchange with the stub server and a Facebook
 * deferred app link. It also checks forwarding of input to UnityPlayer and Naver cafe widget
 * events. Tests that need other start conditions set the fields read by beforeStart and call
 * startApp again, which replaces the activity built by the @Before run.
 */
package com.telvador.liemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.facebook.applinks.AppLinkData;
import com.naver.glink.android.sdk.Glink;

import host.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;

/** The start (anti-cheat, app link), Unity forwarding and the Naver cafe. */
public class StartTest extends AppTestBase {

    private boolean rejectCookies;
    private String deferredLink;

    @Override
    protected void beforeStart() {
        super.beforeStart();
        // Emptied on each start, so a restart does not count the first start's checks.
        StubServer.checks.clear();
        StubServer.forgetSeeds = rejectCookies;
        AppLinkData.deferredNativeUrl = deferredLink;
    }

    @Test
    public void startRunsTheAntiCheatExchange() {
        assertTrue(waitFor(() -> !StubServer.checks.isEmpty()));
        assertEquals("1", StubServer.checks.get(0));
        idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Message 404 queued on the activity's handler marks the failed check; a successful
        // exchange must leave none.
        assertFalse(unity.handler.hasMessages(404));
    }

    @Test
    public void rejectedCookieShowsHackAlertAndQueuesClose() throws Exception {
        rejectCookies = true;
        // Second start, this time with the stub server forgetting seeds, so the cookie is
        // rejected.
        startApp();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("경고", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("Server validate failed!!!"));
        assertTrue(unity.handler.hasMessages(404));
    }

    @Test
    public void deferredAppLinkOpensBrowser() throws Exception {
        deferredLink = "vanvan://promo/7";
        startApp();
        Intent browser = shadowOf(unity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(deferredLink, browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void inputReachesUnityPlayer() {
        unity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // keyCode 29 is KeyEvent.KEYCODE_A.
        assertTrue(logged("UnityPlayer", "event: KeyEvent { action=ACTION_DOWN, keyCode=29,"));
        // This KeyEvent constructor makes an ACTION_MULTIPLE event carrying the characters "ab".
        unity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        assertTrue(logged("UnityPlayer", "action=ACTION_MULTIPLE"));
        long now = SystemClock.uptimeMillis();
        unity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(logged("UnityPlayer", "event: MotionEvent { action=ACTION_DOWN"));
        unity.onWindowFocusChanged(false);
        assertTrue(logged("UnityPlayer", "focus: false"));
    }

    @Test
    public void googleClientConnectsOnlyWhileStarted() {
        unity.LoginU8("Google");
        idle();
        signIn("g@example.com");
        // Once stopped, a LogOut must not reach the Google client; after restart and resume it
        // must again.
        controller.pause().stop();
        unity.LogOut();
        idle();
        assertFalse(logged("RhUser", "onResult: 退出成功"));
        controller.restart().resume();
        unity.LogOut();
        idle();
        assertTrue(logged("RhUser", "onResult: 退出成功"));
    }

    @Test
    public void showCafeOpensTheCafeOnce() {
        unity.ShowCafe();
        unity.ShowCafe();
        idle();
        // Two calls in a row should show the cafe home only once.
        assertEquals(1, ShadowLog.getLogsForTag("Glink").stream().filter(item -> item.msg.equals("cafe home shown")).count());
    }

    @Test
    public void cafeScreenshotWritesPngForImageWrite() throws Exception {
        Glink.onWidgetEvent("screenshot", null);
        String uri = ShadowLog.getLogsForTag("Glink").stream().filter(item -> item.msg.startsWith("startImageWrite: "))
                .findFirst().get().msg.substring(17);
        File file = new File(new URI(uri));
        assertEquals(unity.getFilesDir(), file.getParentFile());
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(magic);
        }
        // Bytes 1 to 3 of the PNG signature read "PNG"; byte 0 is not ASCII.
        assertEquals("PNG", new String(magic, 1, 3, "US-ASCII"));

        // a screen too large for the drawing cache gives no capture and no URI
        unity.getWindow().getDecorView().layout(0, 0, 10000, 10000);
        Glink.onWidgetEvent("screenshot", null);
        assertTrue(logged("Glink", "startImageWrite: null"));
    }

    @Test
    public void cafeEventsReachTheirListeners() {
        Glink.onWidgetEvent("record", "file:/clip.mp4");
        // The record event passes its argument on unchanged as the video URI.
        assertTrue(logged("Glink", "startVideoWrite: file:/clip.mp4"));
        String[][] events = {{"joined", null, "카페에 가입하였습니다."}, {"article", null, "게시글이 작성되었습니다."},
                {"comment", "5", "댓글이 작성되었습니다."}, {"voted", "5", "투표가 완료 되었습니다."}};
        for (String[] event : events) {
            Glink.onWidgetEvent(event[0], event[1]);
            assertEquals(event[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
