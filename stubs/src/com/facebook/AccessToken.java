/* Stand-in for a Facebook access token (a sign-in service, not rebuilt here): Base64 of
 * "facebook.com:" and the email, for the Firebase stand-in to read. */
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
