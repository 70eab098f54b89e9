// Stand-in for the Igaw display-ad SDK (an ad service, not rebuilt here): interstitial events.
package com.igaworks.displayad.part.onespot.listener;

import com.igaworks.displayad.DAErrorCode;

public interface IInterstitialEventCallbackListener {
    void OnInterstitialReceiveSuccess();
    void OnInterstitialReceiveFailed(DAErrorCode errorCode);
    void OnInterstitialClosed();
}
