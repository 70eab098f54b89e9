/*
 * A lazily created singleton that forwards each call unchanged to the IUser plugin given by init.
 * It holds no other state, so U8SDK.init must set the plugin before any call here. Return values,
 * as from IsThereAnExit, are the plugin's own answers.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.UserExtraData;

/**
 * Hands the game's user calls to the user plugin that U8SDK.init created.
 */
public class U8User {

	private static U8User instance;

	private IUser userPlugin;

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	public void init(IUser userPlugin) {
		this.userPlugin = userPlugin;
	}

	public void login() {
		userPlugin.login();
	}

	/**
	 * The one-argument login goes to the plugin's loginCustom, not login. LoginFragment uses it to
	 * pass the chosen channel name.
	 */
	public void login(String customData) {
		userPlugin.loginCustom(customData);
	}

	public void logout() {
		userPlugin.logout();
	}

	public void switchLogin() {
		userPlugin.switchLogin();
	}

	public void exit() {
		userPlugin.exit();
	}

	public boolean IsThereAnExit() {
		return userPlugin.IsThereAnExit();
	}

	public void submitExtraData(UserExtraData extraData) {
		userPlugin.submitExtraData(extraData);
	}

	public void queryAntiAddiction() {
		userPlugin.queryAntiAddiction();
	}

	public void startFloating() {
		userPlugin.startFloating();
	}

	public void stopFloating() {
		userPlugin.stopFloating();
	}

	public void changePlayerLevel(String level) {
		userPlugin.changePlayerLevel(level);
	}

	public void changeRoleName(String name) {
		userPlugin.changeRoleName(name);
	}
}
