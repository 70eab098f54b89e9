/*
 * Game-side listener for the SDK's results. U8SDK forwards general, login and pay results to it,
 * but only while one is set.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {

	public void onResult(int code, String msg);
	public void onInitResult(InitResult result);
	public void onLoginResult(String result);
	public void onSwitchAccount();
	public void onSwitchAccount(String result);
	public void onLogout();
	public void onPayResult(PayResult result);
	public void onAuthResult(UToken authResult);
}
