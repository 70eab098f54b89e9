// Stand-in for the Igaw display-ad SDK (an ad service, not rebuilt here): one-spot (video) ad events.
package com.igaworks.displayad.part.onespot.listener;

import com.igaworks.displayad.DAErrorCode;

public interface IOneSpotEventCallbackListener {
    void OnOneSpotAdReceiveSuccess();
    void OnOneSpotAdReceiveFailed(DAErrorCode errorCode);
    void OnVideoComplete();
    void OnOneSpotAdClosed();
}
