/*
 * Read-only pair of a success flag and the token string.
 */
package com.u8.sdk.verify;

/**
 * Token check result.
 */
public class UToken {

	private boolean suc;
	private String token;

	public boolean isSuc() {
		return suc;
	}

	public String getToken() {
		return token;
	}
}
