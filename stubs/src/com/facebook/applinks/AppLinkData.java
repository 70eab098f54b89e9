/*
 * Stand-in for Facebook's deferred app links (a sign-in/ads service, not rebuilt here). There is
 * no deferred link unless the run gives one: deferredNativeUrl, set by the console from its
 * -Dapplink=URL or by a test. The answer comes back later on the main thread, as Facebook's does.
 */
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {

    public static String deferredNativeUrl;

    private final Bundle argumentBundle = new Bundle();

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        final String url = deferredNativeUrl;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppLinkData data = null;
                if (url != null) {
                    data = new AppLinkData();
                    data.argumentBundle.putString("com.facebook.platform.APPLINK_NATIVE_URL", url);
                }
                completionHandler.onDeferredAppLinkDataFetched(data);
            }
        });
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }
}
