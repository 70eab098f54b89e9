/*
 * Stand-in for Firebase Auth (a sign-in service, not rebuilt here). A credential is accepted when
 * its provider's token (Base64 of "provider:email", as the Google and Facebook stand-ins issue
 * them) names that provider; the user is then the token's account.
 */
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String account;
        try {
            account = new String(Base64.decode(credential.token, Base64.DEFAULT));
        } catch (RuntimeException e) {
            account = "";
        }
        if (!account.startsWith(credential.provider + ":")) {
            return new Task<AuthResult>(null, new Exception("invalid " + credential.provider + " credential"));
        }
        currentUser = new FirebaseUser(credential.provider, account.substring(credential.provider.length() + 1));
        return new Task<AuthResult>(new AuthResult(), null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
