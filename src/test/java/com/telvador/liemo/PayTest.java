package com.telvador.liemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.PurchaseActivity;
import com.tortara.neowizonstudio.vanvan.RhPay;
import com.tortara.neowizonstudio.vanvan.SdkActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Orders: signed and accepted by the game server, then paid (or not) at Google Play. */
public class PayTest extends AppTestBase {

    /**
     * The tests expect the purchase intent's type extra to be inapp for this order.
     */
    private static final String ORDER = "{\"u8UserId\":\"u1\",\"productId\":\"gem100\",\"productName\":\"Gems\","
            + "\"productDesc\":\"100 gems|inapp\",\"price\":1200,\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"serverId\":\"3\",\"serverName\":\"S3\",\"extension\":\"x1\"}";

    @Test
    public void paidOrderReachesUnity() {
        // startApp resets paid to false, so only this test sees a successful purchase.
        PurchaseActivity.paid = true;
        SdkActivity screen = payAtGooglePlay(ORDER);
        assertTrue(unityMessage("onPayResultCallback").contains("\"productID\":\"gem100\""));
        assertTrue(screen.isFinishing());
        assertFalse(RhPay.dialog.isShowing());
    }

    @Test
    public void unpaidOrderFailsAndClosesTheDialog() {
        SdkActivity screen = payAtGooglePlay(ORDER);
        assertEquals("결제 실패", ShadowToast.getTextOfLatestToast());
        assertTrue(UnityPlayer.messages.isEmpty());
        assertTrue(screen.isFinishing());
        assertFalse(RhPay.dialog.isShowing());
    }

    @Test
    public void refusedOrderShowsOrderError() {
        // Without productId the server refuses the order, so a toast is expected and no screen is
        // started.
        unity.Pay(ORDER.replace("\"productId\":\"gem100\",", ""));
        assertTrue(waitFor(() -> "결제 주문 오류".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(unity).getNextStartedActivity());
    }

    /** Pays: the server's order opens the pay screen, which buys at Google Play; the answer goes back to the screen. */
    private SdkActivity payAtGooglePlay(String order) {
        unity.Pay(order);
        // peek leaves the intent queued so that open() can still take it.
        assertTrue(waitFor(() -> shadowOf(unity).peekNextStartedActivity() != null));
        assertTrue(RhPay.dialog.isShowing());
        SdkActivity screen = open(unity, SdkActivity.class).get();
        IntentForResult purchase = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("inapp", purchase.intent.getStringExtra("type"));
        PurchaseActivity store = Robolectric.buildActivity(PurchaseActivity.class, purchase.intent).create().get();
        // The store is only created; its result code and intent are passed to the pay screen the
        // way onActivityResult would receive them.
        shadowOf(screen).receiveResult(purchase.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        idle();
        return screen;
    }
}
