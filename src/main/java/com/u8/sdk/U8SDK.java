/*
 * A lazily created singleton that must be given an activity through init before any plugin exists.
 * init loads developer_config.properties from assets, wraps it in SDKParams, and builds the user
 * and pay plugins by reflection from the class names under U8_USER and U8_PAY. Plugins register
 * through setActivityCallback, and each lifecycle method calls the registered callbacks in
 * registration order. Result methods pass straight through to the listener set with setSDKListener
 * and drop the result when none is set. The main-thread Handler lets callers on any thread post
 * work to the UI thread.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The U8 SDK core: reads the settings, creates the channel plugins named there, hands the
 * activity's lifecycle to the plugins and the plugins' results to the game's listener.
 */
public class U8SDK {

	private static final String TAG = "U8SDK";
	private static final String CONFIG_FILE = "developer_config.properties";

	private static U8SDK instance;

	private Activity context;
	private Handler mainThreadHandler;
	private SDKParams developInfo;
	private IU8SDKListener listener;
	/**
	 * Holds registered plugin callbacks without duplicates; init clears it each time.
	 */
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();

	private U8SDK() {
		// Bound to the main looper whatever thread first calls getInstance, so runOnMainThread
		// always reaches the UI thread.
		mainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.context = activity;
		// a new activity brings its own plugins, which register their callbacks again
		activityCallbacks.clear();
		Properties configs = new Properties();
		// If the file is missing or unreadable, the error is only logged and configs stays empty.
		// Every getString then returns null, Class.forName throws, and both plugins come back
		// null.
		try {
			InputStream in = activity.getAssets().open(CONFIG_FILE);
			configs.load(in);
			in.close();
		} catch (Exception e) {
			Log.e(TAG, "load " + CONFIG_FILE + " failed: " + e);
		}
		// Must be assigned before newPlugin runs, because newPlugin reads the class names from it.
		developInfo = new SDKParams(configs);
		// A cast of null succeeds, so a plugin that failed to build is stored as null in U8User.
		U8User.getInstance().init((IUser) newPlugin("U8_USER"));
		U8Pay.getInstance().init((IPay) newPlugin("U8_PAY"));
	}

	/**
	 * Creates the plugin whose class the settings name under the key, with the activity.
	 */
	private Object newPlugin(String key) {
		String className = developInfo.getString(key);
		try {
			// The named class needs a public constructor taking an Activity; it receives the
			// activity stored by init.
			return Class.forName(className).getConstructor(Activity.class).newInstance(context);
		} catch (Exception e) {
			Log.e(TAG, "create plugin " + className + " failed", e);
		}
		return null;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(IActivityCallback callback) {
		// contains uses equals, so registering the same callback twice keeps a single entry and
		// the callback is not called twice per event.
		if (!activityCallbacks.contains(callback)) {
			activityCallbacks.add(callback);
		}
	}

	public void runOnMainThread(Runnable runnable) {
		// The runnable is queued rather than run at once, even when the caller is already on the
		// main thread.
		mainThreadHandler.post(runnable);
	}

	public void onResult(int code, String msg) {
		Log.d(TAG, "onResult: " + code + " " + msg);
		// Without a listener the result is only logged.
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLoginResult(String result) {
		if (listener != null) {
			listener.onLoginResult(result);
		}
	}

	public void onPayResult(PayResult result) {
		if (listener != null) {
			listener.onPayResult(result);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onCreate() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onCreate();
		}
	}

	public void onStart() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onStart();
		}
	}

	public void onPause() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onPause();
		}
	}

	public void onResume() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onResume();
		}
	}

	public void onNewIntent(Intent newIntent) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onNewIntent(newIntent);
		}
	}

	public void onStop() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onStop();
		}
	}

	public void onDestroy() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onDestroy();
		}
	}

	public void onRestart() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onRestart();
		}
	}
}
