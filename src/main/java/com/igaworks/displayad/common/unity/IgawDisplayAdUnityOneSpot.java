package com.igaworks.displayad.common.unity;

import android.app.Activity;

import com.igaworks.displayad.DAErrorCode;
import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.part.onespot.listener.IOneSpotEventCallbackListener;

/**
 * Shows a one-spot ad on the UI thread and forwards its events, including video completion, to the
 * optional listener.
 */
public class IgawDisplayAdUnityOneSpot {

	private Activity activity;
	/**
	 * Null with the one-argument constructor; every event is then dropped.
	 */
	private IgawDisplayAdUnityOneSpotCallbackListener callbackListener;
	
	public IgawDisplayAdUnityOneSpot(Activity activity) {
		this.activity = activity;
	}

    public IgawDisplayAdUnityOneSpot(Activity activity, IgawDisplayAdUnityOneSpotCallbackListener listener) {
        this.activity = activity;
        this.callbackListener = listener;
    }
	
	public void showOneSpotAd(String _placementId) {
		activity.runOnUiThread(new Runnable() {
			private String placementId;
			
			// Initializer
			public Runnable start(String _placementId) {
				this.placementId = _placementId;
				return this;
			}
			@Override
			public void run() {
				IgawDisplayAd.showOneSpotAd(activity, placementId);
				// Registered right after the show call, in the same UI-thread task. Each show
				// registers a new listener for this placement.
				IgawDisplayAd.setOneSpotEventCallbackListener(activity, placementId, new IOneSpotEventCallbackListener() {
					
					@Override
					public void OnVideoComplete() {
	                    if (callbackListener !=null) {
	                        IgawDisplayAdUnityOneSpot.this.callbackListener.VideoComplete();
	                    }
					}
					
					@Override
					public void OnOneSpotAdReceiveSuccess() {
	                    if (callbackListener !=null) {
	                        IgawDisplayAdUnityOneSpot.this.callbackListener.AdLoadSuccess();
	                    }
					}
					
					@Override
					public void OnOneSpotAdReceiveFailed(DAErrorCode errorCode) {
	                    if (callbackListener !=null) {
	                        IgawDisplayAdUnityOneSpot.this.callbackListener.AdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
	                    }
					}
					
					@Override
					public void OnOneSpotAdClosed() {
	                    if (callbackListener !=null) {
	                        IgawDisplayAdUnityOneSpot.this.callbackListener.AdClose();
	                    }
					}
				});
				
			}
		}.start(_placementId));
		
	}
	
	
}
