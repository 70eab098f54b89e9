/*
 * Plain holder for one campaign entry. Setters fill each field. Only the redirect URL, impression
 * URL and JSON contents can be read back, since key and name have no getters. No setter checks its
 * argument, so any field may stay null.
 */
package com.igaworks.displayad.nativead;

/**
 * One entry of the ad server's CampaignList.
 */
public class CampaignInfo {
	private String key;
	private String name;
	private String redirectUrl;
	private String impressionUrl;
	/** The native ad contents as JSON text. */
	private String data;

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getImpressionUrl() {
		return impressionUrl;
	}

	public void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
