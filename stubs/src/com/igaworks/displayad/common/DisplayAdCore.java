// Working replacement for the Igaw SDK's DisplayAdCore (outside code that cannot be had here): the
// singleton IgawDisplayAd.init initializes with the app context, and the helper that builds the
// native ad request parameters.
package com.igaworks.displayad.common;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

public class DisplayAdCore {
	private static DisplayAdCore instance;

	private boolean initialized = false;
	private Context context;
	private ParameterHelper parameterHelper = new ParameterHelper();

	public static synchronized DisplayAdCore getInstance() {
		if (instance == null) {
			instance = new DisplayAdCore();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		this.initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public Context getContext() {
		return context;
	}

	public ParameterHelper getParameterHelper() {
		return parameterHelper;
	}

	public static class ParameterHelper {
		/**
		 * The request parameters as JSON text: the media key, the app's package and the OS
		 * version, plus the ad type when one is given and the device model when withDevice is set.
		 */
		public String makeNativeAdParameter(Context context, String adType, String mediaKey, boolean withDevice) {
			JsonObject parameter = new JsonObject();
			parameter.addProperty("mediaKey", mediaKey);
			parameter.addProperty("package", context.getPackageName());
			parameter.addProperty("os", "android " + Build.VERSION.RELEASE);
			if (adType != null) {
				parameter.addProperty("adType", adType);
			}
			if (withDevice) {
				parameter.addProperty("model", Build.MODEL);
			}
			return parameter.toString();
		}
	}
}
