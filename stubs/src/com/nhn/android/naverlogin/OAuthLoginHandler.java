/* Stand-in for Naver login's result handler (a sign-in service, not rebuilt here). */
package com.nhn.android.naverlogin;

import android.os.Handler;
import android.os.Message;

public abstract class OAuthLoginHandler extends Handler {

    public abstract void run(boolean success);

    @Override
    public void handleMessage(Message msg) {
        run(msg.what == 1);
    }
}
