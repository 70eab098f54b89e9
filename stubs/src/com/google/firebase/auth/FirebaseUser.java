/* Stand-in for a Firebase user (a sign-in service, not rebuilt here): its uid is derived from the
 * provider and the email; its ID token names the uid and the time it was made. */
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String provider, String email) {
        this.uid = Integer.toHexString((provider + ":" + email).hashCode());
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String token = Base64.encodeToString((uid + ":" + System.currentTimeMillis()).getBytes(), Base64.NO_WRAP);
        return new Task<GetTokenResult>(new GetTokenResult(token), null);
    }
}
