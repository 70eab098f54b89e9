package com.tortara.neowizonstudio.vanvan;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Opens SdkActivity in pay mode for an order the game server has accepted.
 */
public class GooglePayUtil {

    private static GooglePayUtil instance;
    /** The Google Play product type, the text after '|' in the product description. */
    private String type;

    public static GooglePayUtil getInstence() {
        if (instance == null) {
            instance = new GooglePayUtil();
        }
        return instance;
    }

    public void init(Activity activity, Map<String, String> map, String type) {
        this.type = type;
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("pay", true);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        activity.startActivity(intent);
    }

    public String getType() {
        return type;
    }
}
