/*
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here). The sign-in screen is an
 * intent with SIGN_IN_ACTION that the app starts for a result; whoever answers it (the console's
 * "signin", a test) returns the account's email in the "email" extra; no data means cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(SIGN_IN_ACTION);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        return new GoogleSignInResult(email == null ? null : new GoogleSignInAccount(email));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(client.isConnected()));
    }
}
