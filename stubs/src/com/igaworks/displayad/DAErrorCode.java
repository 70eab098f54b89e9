// Stand-in for the Igaw display-ad SDK (an ad service, not rebuilt here): the error an ad reports when it fails to load.
package com.igaworks.displayad;

public class DAErrorCode {
    private final int code;
    private final String message;

    DAErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() { return code; }

    public String getErrorMessage() { return message; }
}
