package com.u8.sdk;

import android.content.Intent;

/**
 * Activity lifecycle calls that U8SDK hands on to the channel plugins.
 */
public interface IActivityCallback {

	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onCreate();
	public void onStart();
	public void onPause();
	public void onResume();
	public void onNewIntent(Intent newIntent);
	public void onStop();
	public void onDestroy();
	public void onRestart();
	public void onBackPressed();
}
