// Stand-in for Facebook Audience Network's AdError (an ad service, not rebuilt here).
package com.facebook.ads;

public class AdError {
	private final int errorCode;
	private final String errorMessage;

	public AdError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
