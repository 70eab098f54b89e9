package com.igaworks.displayad.common.unity;

import android.app.Activity;

import com.igaworks.displayad.DAErrorCode;
import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.part.onespot.listener.IPopupEventCallbackListener;

/**
 * Shows a popup ad on the UI thread and forwards its receive, failure and close events to the
 * optional callbackListener.
 */
public class IgawDisplayAdUnityPopupAd  {


	private Activity activity;
	/**
	 * Null with the one-argument constructor; every event is then dropped.
	 */
	private IgawDisplayAdUnityCallbackListener callbackListener;
	
	public IgawDisplayAdUnityPopupAd(Activity activity) {
		this.activity = activity;
	}

    public IgawDisplayAdUnityPopupAd(Activity activity, IgawDisplayAdUnityCallbackListener callbackListener) {
        this.activity = activity;
        this.callbackListener = callbackListener;
    }

    public void showPopupAd(String _placementId) {
        activity.runOnUiThread(new Runnable() {

            private String placementId;

            // Initializer
            public Runnable start(String _placementId) {
                this.placementId = _placementId;
                return this;
            }

            @Override
            public void run() {
                IgawDisplayAd.showPopupAd(activity, placementId);

                // Registered right after showPopupAd, in the same UI-thread task. Every call
                // registers another listener for the same placement id.
                IgawDisplayAd.setPopupEventCallbackListener(activity, placementId, new IPopupEventCallbackListener() {

                    @Override
                    public void OnPopupAdReceiveSuccess() {
                        if (callbackListener != null) {
                            IgawDisplayAdUnityPopupAd.this.callbackListener.AdLoadSuccess();
                        }
                    }

                    @Override
                    public void OnPopupAdReceiveFailed(DAErrorCode errorCode) {
                        if (callbackListener != null) {
                            IgawDisplayAdUnityPopupAd.this.callbackListener.AdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
                        }
                    }

                    @Override
                    public void OnPopupAdClosed() {
                        if (callbackListener != null) {
                            IgawDisplayAdUnityPopupAd.this.callbackListener.AdClose();
                        }
                    }
                });
            }
        }.start(_placementId));
    }
	
}
