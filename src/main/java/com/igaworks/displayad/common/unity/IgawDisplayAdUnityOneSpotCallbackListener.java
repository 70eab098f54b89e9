package com.igaworks.displayad.common.unity;

/**
 * Same as IgawDisplayAdUnityCallbackListener, plus VideoComplete.
 */
public interface IgawDisplayAdUnityOneSpotCallbackListener {
	void AdLoadSuccess();
	
	void AdLoadFailed(int errorCode, String errorMsg);

	/**
	 * Called only by the one-spot wrapper, on its video-complete event.
	 */
	void VideoComplete();

	void AdClose();
}
