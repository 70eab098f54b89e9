/* Stand-in for Fabric (an analytics service, not rebuilt here): starting it only logs the kits. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    public static void with(Context context, Kit... kits) {
        Log.d("Fabric", "with " + Arrays.toString(kits));
    }
}
