/*
 * Hosts either the payment screen or the login screen in one container view, chosen by the boolean
 * "pay" extra of the launching intent. Each fragment is added under its class name as tag,
 * replacing any fragment already held under that tag. Activity results are passed on to the
 * payment fragment, which exists only on the payment path.
 */
package com.tortara.neowizonstudio.vanvan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.tortara.neowizonstudio.vanvan.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity的容器
 */
public class SdkActivity extends FragmentActivity {

	private LoginFragment loginFragment;
	private PayFragment payFragment;
	private FragmentManager fragmentManager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(SdkActivity.this, "activity_sdk"));
		fragmentManager = getSupportFragmentManager();
		// A missing "pay" extra counts as false, so the login screen is the default.
		if(getIntent().getBooleanExtra("pay", false)){
		    showPayFragment(getIntent());
		} else {
			showLoginFragment();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("Pay", requestCode + "," + resultCode+","+data);
		// payFragment stays null when the activity was opened for login, so results are then
		// handled only by the superclass.
		if (payFragment != null) {
			payFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showLoginFragment() {
		loginFragment = new LoginFragment();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		String tag = loginFragment.getClass().getName();
		// After the activity is recreated, the manager can restore the earlier fragment under the
		// same tag; removing it first keeps a single copy in the container.
		Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
		if (fragmentByTag != null) {
			transaction.remove(fragmentByTag);
		}
		transaction.add(ResourceUtils.getId(SdkActivity.this, "content"), loginFragment, tag);
		transaction.commitAllowingStateLoss();
	}

	private void showPayFragment(Intent intent) {
        // An extra absent from the intent is stored as a null value under its key.
        Map<String,String> map= new HashMap<String, String>();
        map.put("userID",intent.getStringExtra("userID"));
        map.put("productName",intent.getStringExtra("productName"));
        map.put("productID",intent.getStringExtra("productID"));
        map.put("orderID",intent.getStringExtra("orderID"));
		payFragment = new PayFragment(map);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		String tag = payFragment.getClass().getName();
		Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
		if (fragmentByTag != null) {
			transaction.remove(fragmentByTag);
		}
		transaction.add(ResourceUtils.getId(SdkActivity.this, "content"), payFragment, tag);
		transaction.commitAllowingStateLoss();
	}
}
