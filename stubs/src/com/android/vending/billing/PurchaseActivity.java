/*
 * Stand-in for the Google Play purchase screen (a billing service, not rebuilt here). Started for
 * a result with buyIntent, it answers at once: RESPONSE_CODE 1 (not paid, the user cancelled)
 * unless a test's own call has set paid; then RESULT_OK and RESPONSE_CODE 0.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {

    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;

    /** Only a test's own call sets this. */
    public static boolean paid;

    public static Intent buyIntent(Context context, String productId, String type, String developerPayload) {
        return new Intent(context, PurchaseActivity.class).putExtra("productId", productId)
                .putExtra("type", type).putExtra("developerPayload", developerPayload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent(getIntent()).putExtra("RESPONSE_CODE", paid ? RESPONSE_OK : RESPONSE_USER_CANCELED);
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
