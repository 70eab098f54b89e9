/* Stand-in for Igaw's attribution SDK (an ads service, not rebuilt here): it only logs. */
package com.igaworks;

import android.app.Activity;
import android.util.Log;

public class IgawCommon {

    public static void setReferralUrlForFacebook(Activity activity, String referralUrl) {
        Log.i("IgawCommon", "referral: " + referralUrl);
    }
}
