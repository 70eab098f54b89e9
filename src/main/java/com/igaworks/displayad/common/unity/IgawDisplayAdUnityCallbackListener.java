package com.igaworks.displayad.common.unity;

public interface IgawDisplayAdUnityCallbackListener {
	void AdLoadSuccess();
	
	void AdLoadFailed(int errorCode, String errorMsg);

	/**
	 * Interstitial and popup wrappers call this; the banner wrapper never does.
	 */
	void AdClose();
}
