package com.u8.sdk;

/**
 * A paid order, sent to Unity as JSON.
 */
public class PayResult {

	private String productID;
	private String productName;
	private String extension;

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
