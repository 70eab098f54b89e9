/* Stand-in for a Google account (a sign-in service, not rebuilt here). Its ID token carries
 * "google.com:" and the email, Base64-encoded, for the Firebase stand-in to read. */
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

public final class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getIdToken() {
        return Base64.encodeToString(("google.com:" + email).getBytes(), Base64.NO_WRAP);
    }
}
