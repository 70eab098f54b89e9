/*
 * Declares the account operations a user plugin offers: login variants, logout, exit, account
 * switching, floating view control, real-name and anti-addiction checks, and reporting role data.
 */
package com.u8.sdk;

public interface IUser extends IPlugin{
	/**
	 * Interface fields are implicitly public static final, so this type code is a compile-time
	 * constant shared by implementers.
	 */
	int PLUGIN_TYPE = 1;

	public void login();

	public void loginCustom(String customParams);
	
	public void logout();
	
	public void exit();

	// 切换账号
	public void switchLogin();
	// 是否提供帐号中心
	public boolean showAccountCenter();
	
	public void startFloating();
	public void stopFloating();

	// 实名认证
	public void realNameRegister();
	 // 退出游戏是否弹出渠道退出框
	public boolean IsThereAnExit();
	// 账户登出是否弹出账户中心
	public boolean IsThereAnLogout();

	public void queryAntiAddiction();          /* 防沉迷查询接口 */

	public void submitExtraData(UserExtraData extraData);

	public void changePlayerLevel(String lev);
	public void changeRoleName(String name);
}
