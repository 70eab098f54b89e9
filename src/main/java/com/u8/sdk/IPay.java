package com.u8.sdk;

public interface IPay extends IPlugin {

	int PLUGIN_TYPE = 2;

	public void pay(PayParams data);
}
