/* Stand-in for a Firebase credential (a sign-in service, not rebuilt here): the provider and the
 * provider's token. */
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
