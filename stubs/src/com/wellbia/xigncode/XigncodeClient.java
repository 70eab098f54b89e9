/*
 * Stand-in for the XignCode anti-cheat client (an anti-cheat engine, not rebuilt here): it starts
 * without finding anything (0), and answers the game server's seed with a cookie derived from it
 * (hex SHA-256 of the seed), which the stub server checks.
 */
package com.wellbia.xigncode;

import android.app.Activity;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class XigncodeClient {

    private static final XigncodeClient instance = new XigncodeClient();

    public static XigncodeClient getInstance() {
        return instance;
    }

    public int initialize(Activity activity, String license, String param, XigncodeClientSystem.Callback callback) {
        Log.i("XigncodeClient", "initialize");
        return 0;
    }

    public String getCookie2(String seed) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(seed.getBytes(Charset.forName("UTF-8")))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void cleanup() {
    }
}
