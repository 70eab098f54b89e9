package com.u8.sdk.utils;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSAUtils {

	/**
	 * Signs the text with SHA1WithRSA and the Base64 PKCS#8 private key; returns the Base64
	 * signature, or null when signing fails.
	 */
	public static String sign(String content, String privateKey, String charset) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes(charset));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e("U8SDK", "sign failed: " + e);
		}
		return null;
	}
}
