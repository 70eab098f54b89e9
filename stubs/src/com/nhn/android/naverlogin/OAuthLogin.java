/*
 * Stand-in for Naver login (a sign-in service, not rebuilt here). startOauthLoginActivity opens the
 * login screen (an intent with LOGIN_ACTION) and waits; the account comes from whoever answers
 * that screen (the console's "signin", a test): answerLoginScreen(email), or null when the user
 * cancels. The result reaches the handler given to startOauthLoginActivity.
 */
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

public class OAuthLogin {

    public static final String LOGIN_ACTION = "com.nhn.android.naverlogin.LOGIN";

    private static final OAuthLogin instance = new OAuthLogin();

    private OAuthLoginHandler pendingHandler;
    private String account;
    private OAuthErrorCode lastErrorCode = OAuthErrorCode.NONE;
    private String lastErrorDesc = "";

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        Log.d("OAuthLogin", "init " + clientName);
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        pendingHandler = handler;
        activity.startActivity(new Intent(LOGIN_ACTION));
    }

    public void answerLoginScreen(String email) {
        if (pendingHandler == null) return;
        account = email;
        if (email == null) {
            lastErrorCode = OAuthErrorCode.CLIENT_USER_CANCEL;
            lastErrorDesc = "user cancelled";
        }
        pendingHandler.sendEmptyMessage(email == null ? 0 : 1);
        pendingHandler = null;
    }

    /** The signed-in account's email, or null. */
    public String getAccount() {
        return account;
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return lastErrorCode;
    }

    public String getLastErrorDesc(Context context) {
        return lastErrorDesc;
    }

    public void logout(Context context) {
        account = null;
    }
}
