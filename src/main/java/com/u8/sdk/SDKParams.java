package com.u8.sdk;

import java.util.Properties;

/**
 * The settings that the app ships in assets/developer_config.properties.
 */
public class SDKParams {

	private Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	public String getString(String key) {
		return configs.getProperty(key);
	}
}
