package com.igaworks.displayad.common.unity;

import android.app.Activity;

import com.igaworks.displayad.DAErrorCode;
import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.part.onespot.listener.IInterstitialEventCallbackListener;

/**
 * Shows an interstitial on the UI thread and forwards its events to the optional callbackListener.
 */
public class IgawDisplayAdUnityInterstitial {
	
	private Activity activity;
	/**
	 * Null when built with the one-argument constructor; every event is then dropped.
	 */
	private IgawDisplayAdUnityCallbackListener callbackListener;
	
	public IgawDisplayAdUnityInterstitial(Activity activity) {
		this.activity = activity;
	}

    public IgawDisplayAdUnityInterstitial(Activity activity, IgawDisplayAdUnityCallbackListener callbackListener) {
        this.activity = activity;
        this.callbackListener = callbackListener;
    }

	public void showInterstitialAd(String _placementId) {
		activity.runOnUiThread(new Runnable() {
			
			private String placementId;

            // Initializer
            public Runnable start(String _placementId) {
            	this.placementId = _placementId;
                return this;
            }
			@Override
			public void run() {
				IgawDisplayAd.showInterstitialAd(activity, placementId);
				
				// The listener is registered right after the show call, in the same UI-thread
				// task. Each show call registers a fresh listener for the placement.
				IgawDisplayAd.setInterstitialEventCallbackListener(activity, placementId, new IInterstitialEventCallbackListener() {
					
					@Override
					public void OnInterstitialReceiveSuccess() {
						if (callbackListener !=null) {
							IgawDisplayAdUnityInterstitial.this.callbackListener.AdLoadSuccess();
						}
					}
					
					@Override
					public void OnInterstitialReceiveFailed(DAErrorCode errorCode) {
	                    if (callbackListener !=null) {
	                        IgawDisplayAdUnityInterstitial.this.callbackListener.AdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
	                    }
					}
					
					@Override
					public void OnInterstitialClosed() {
	                    if (callbackListener !=null) {
	                        IgawDisplayAdUnityInterstitial.this.callbackListener.AdClose();
	                    }
					}
				});
			}
		}.start(_placementId));
	}
}
