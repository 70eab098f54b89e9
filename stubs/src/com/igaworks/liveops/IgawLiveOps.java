/* Stand-in for Igaw LiveOps (a push/ads service, not rebuilt here): it only logs. */
package com.igaworks.liveops;

import android.content.Context;
import android.util.Log;

public class IgawLiveOps {

    public static void resume(Context context) {
        Log.d("IgawLiveOps", "resume");
    }
}
