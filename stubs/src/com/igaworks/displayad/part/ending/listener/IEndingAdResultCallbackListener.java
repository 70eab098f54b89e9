// Stand-in for the Igaw display-ad SDK (an ad service, not rebuilt here): whether the ending ad showed.
package com.igaworks.displayad.part.ending.listener;

public interface IEndingAdResultCallbackListener {
    void OnEndingAdShowed();
    void OnEndingAdFailedToShow();
}
