// Stand-in for the Igaw display-ad SDK (an ad service, not rebuilt here): ending-ad button events.
package com.igaworks.displayad.part.ending.listener;

public interface IEndingAdEventCallbackListener {
    void OnBtnClickListener(boolean isGoMarket);
}
