// Working replacement for the Igaw SDK's ResponseValidator (outside code that cannot be had here):
// whether a parsed ad server response holds campaigns or a mediation list.
package com.igaworks.displayad.common.util;

import com.igaworks.displayad.nativead.NativeAdResponse;

public class ResponseValidator {
	public static boolean hasCampaign(NativeAdResponse response) {
		return response != null && !CollectionUtil.isEmpty(response.getCampaignList());
	}

	public static boolean hasMediation(NativeAdResponse response) {
		return response != null && response.getMediation() != null
				&& !CollectionUtil.isEmpty(response.getMediation().getNetworkList());
	}
}
