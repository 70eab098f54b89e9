/*
 * Plugin contract for taking payment: pay receives one order's parameters.
 */
package com.u8.sdk;

public interface IPay extends IPlugin {

	public void pay(PayParams data);
}
