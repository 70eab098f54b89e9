/*
 * Stand-in for the Naver cafe SDK's profile call (a sign-in service, not rebuilt here): it answers
 * with the profile of the account signed in through Naver login, as Naver's profile JSON.
 */
package com.naver.glink.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nhn.android.naverlogin.OAuthLogin;

import org.json.JSONObject;

public class NaverIdLogin {

    public interface OnGetProfileListener {
        void onResult(String message);
    }

    public static void getProfile(Context context, final OnGetProfileListener listener) {
        final String email = OAuthLogin.getInstance().getAccount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject profile = new JSONObject();
                try {
                    if (email == null) {
                        profile.put("resultcode", "024").put("message", "Authentication failed");
                    } else {
                        profile.put("resultcode", "00").put("message", "success").put("response",
                                new JSONObject().put("id", Integer.toHexString(email.hashCode())).put("email", email));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                listener.onResult(profile.toString());
            }
        });
    }
}
