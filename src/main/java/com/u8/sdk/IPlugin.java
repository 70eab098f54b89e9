/*
 * Base plugin contract: callers can ask whether a named method is supported.
 */
package com.u8.sdk;

public interface IPlugin {

	public boolean isSupportMethod(String methodName);
}
