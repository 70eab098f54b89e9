package com.igaworks.displayad.nativead;

/**
 * Receives the ad server's answer to a native ad request made through NativeAdLoader.
 */
public interface NativeAdCallback {
	/**
	 * @param json the response body as the server sent it
	 */
	public void nativeAdSucceededCallback(String json);

	/**
	 * @param err why the request itself failed (timeout or other transport error)
	 */
	public void nativeAdFailedCallback(IgawNativeAdErrorCode err);
}
