/*
 * Stand-in for Facebook login (a sign-in service, not rebuilt here). The login screen is an intent
 * with LOGIN_ACTION that the app starts for a result (REQUEST_CODE); whoever answers it (the
 * console's "signin", a test) returns the account's email in the "email" extra; no data means
 * cancelled. The result reaches the callback through the app's CallbackManager.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String email = data == null ? null : data.getStringExtra("email");
                if (resultCode != Activity.RESULT_OK || email == null) {
                    callback.onCancel();
                } else {
                    String token = Base64.encodeToString(("facebook.com:" + email).getBytes(), Base64.NO_WRAP);
                    callback.onSuccess(new LoginResult(new AccessToken(token)));
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(LOGIN_ACTION)
                .putStringArrayListExtra("permissions", new ArrayList<String>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
    }
}
