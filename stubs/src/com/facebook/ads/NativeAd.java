// Stand-in for Facebook Audience Network's NativeAd (an ad service, not rebuilt here): a non-empty
// placement id loads a plain placeholder ad whose fields are made from the placement id; an empty one
// fails. The result is posted to the main thread, as a real load answers later.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
	private final String placementId;
	private AdListener listener;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (placementId != null && placementId.length() > 0) {
					listener.onAdLoaded(NativeAd.this);
				} else {
					listener.onError(NativeAd.this, new AdError(1001, "No fill"));
				}
			}
		});
	}

	public String getId() {
		return placementId;
	}

	public String getAdTitle() {
		return "Placeholder ad " + placementId;
	}

	public String getAdSubtitle() {
		return "Placeholder";
	}

	public Rating getAdStarRating() {
		return new Rating(4.5, 5);
	}

	public String getAdSocialContext() {
		return "Placeholder";
	}

	public Image getAdIcon() {
		return new Image("placeholder://" + placementId + "/icon", 64, 64);
	}

	public Image getAdCoverImage() {
		return new Image("placeholder://" + placementId + "/cover", 1200, 628);
	}

	public Image getAdChoicesIcon() {
		return new Image("placeholder://" + placementId + "/choices", 16, 16);
	}

	public String getAdChoicesLinkUrl() {
		return "placeholder://" + placementId + "/choices";
	}

	public String getAdCallToAction() {
		return "Open";
	}

	public String getAdBody() {
		return "Placeholder ad body for " + placementId;
	}

	public static class Rating {
		private final double value;
		private final double scale;

		Rating(double value, double scale) {
			this.value = value;
			this.scale = scale;
		}

		public double getValue() {
			return value;
		}

		public double getScale() {
			return scale;
		}
	}

	public static class Image {
		private final String url;
		private final int width;
		private final int height;

		Image(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
