// Working replacement for the Igaw SDK's LogUtil (outside code that cannot be had here): logs with the
// calling thread's name to the Android log.
package com.igaworks.displayad.common.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "IgawDisplayAd";

	public static void logError(Thread thread, Throwable error) {
		Log.e(TAG, "[" + thread.getName() + "] " + error, error);
	}

	public static void logError(Thread thread, String message) {
		Log.e(TAG, "[" + thread.getName() + "] " + message);
	}

	public static void logInfo(Thread thread, String message) {
		Log.i(TAG, "[" + thread.getName() + "] " + message);
	}
}
