// Stand-in for Facebook Audience Network's AdListener (an ad service, not rebuilt here).
package com.facebook.ads;

public interface AdListener {
	void onAdClicked(Ad ad);

	void onAdLoaded(Ad ad);

	void onError(Ad ad, AdError error);

	void onLoggingImpression(Ad ad);
}
