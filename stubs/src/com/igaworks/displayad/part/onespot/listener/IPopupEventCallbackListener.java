// Stand-in for the Igaw display-ad SDK (an ad service, not rebuilt here): popup ad events.
package com.igaworks.displayad.part.onespot.listener;

import com.igaworks.displayad.DAErrorCode;

public interface IPopupEventCallbackListener {
    void OnPopupAdReceiveSuccess();
    void OnPopupAdReceiveFailed(DAErrorCode errorCode);
    void OnPopupAdClosed();
}
