package com.tortara.neowizonstudio.vanvan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.vending.billing.PurchaseActivity;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

import java.util.Map;

/**
 * The pay screen: launches the Google Play purchase of the order and reports its result to U8SDK.
 */
public class PayFragment extends Fragment {

    private static final String TAG = "PayFragment";
    private static final int RC_PURCHASE = 10001;
    /** U8's code for a failed payment; the game's listener shows its message. */
    private static final int CODE_PAY_FAIL = 11;

    private Map<String, String> map;

    public PayFragment(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launched through the activity, which hands the result to this fragment
        getActivity().startActivityForResult(PurchaseActivity.buyIntent(getActivity(), map.get("productID"),
                GooglePayUtil.getInstence().getType(), map.get("orderID")), RC_PURCHASE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PURCHASE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null
                && data.getIntExtra("RESPONSE_CODE", -1) == PurchaseActivity.RESPONSE_OK) {
            Log.i(TAG, "paid: " + map.get("orderID"));
            PayResult result = new PayResult();
            result.setProductID(map.get("productID"));
            result.setProductName(map.get("productName"));
            result.setExtension(map.get("orderID"));
            U8SDK.getInstance().onPayResult(result);
        } else {
            Log.i(TAG, "not paid: " + map.get("orderID"));
            U8SDK.getInstance().onResult(CODE_PAY_FAIL, "결제 실패");
        }
        RhPay.dialog.dismiss();
        getActivity().finish();
    }
}
