/*
 * Carries one order's product, price, role and server fields. Only productDesc has a setter, so
 * every other field is set only when the object is built from JSON.
 */
package com.u8.sdk;

/**
 * An order as Unity sends it (JSON, filled by Gson).
 */
public class PayParams {

	private String u8UserId;
	private String productId;
	private String productName;
	private String productDesc;
	private int price;
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;
	private String extension;

	public String getU8UserId() {
		return u8UserId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * productDesc is the one field that can be replaced after the object is built, so code reading
	 * it later may see a changed value.
	 */
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getExtension() {
		return extension;
	}
}
