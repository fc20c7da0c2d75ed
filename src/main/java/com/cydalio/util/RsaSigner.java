/*
 * Keeps one shared signer with no state. Each sign call decodes the key, signs the UTF-8 bytes of
 * the content, and encodes the result as Base64 without line breaks.
 */
package com.cydalio.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs text with SHA1withRSA under a PKCS#8 private key given in Base64. The signature is Base64
 * too; a key that does not parse gives no signature ("").
 */
public class RsaSigner {

	private static RsaSigner instance;

	public static RsaSigner getInstance() {
		if (instance == null) {
			instance = new RsaSigner();
		}
		return instance;
	}

	public String sign(String content, String key) {
		try {
			PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(privateKey);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, such as a bad key or an unknown algorithm, is only logged, and only
			// when AppConfig.DEBUG is on. The caller must treat "" as no signature.
			AppUtils.log(e.toString());
			return "";
		}
	}
}
