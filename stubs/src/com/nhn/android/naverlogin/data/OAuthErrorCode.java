/* Stand-in for Naver login's error codes (a sign-in service, not rebuilt here). */
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
    NONE(""),
    CLIENT_USER_CANCEL("user_cancel");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
