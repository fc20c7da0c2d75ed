// Stand-in for the app's server: turns the app's RSA-encrypted passwords back into text.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;

final class Crypto {

	/** Relative to the project root, the working directory of mvn and of the README command. */
	static final String KEY_FILE = "stubs/server/rsa_private_key.pem";

	private static PrivateKey key;

	private Crypto() {
	}

	private static synchronized PrivateKey key() throws Exception {
		if (key == null) {
			String pem = new String(Files.readAllBytes(Paths.get(KEY_FILE)), StandardCharsets.US_ASCII);
			String b64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
			key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
		}
		return key;
	}

	/** The app sends Base64 ciphertext with '+' written as '-'; null when the text is no ciphertext. */
	static String decrypt(String sent) {
		if (sent == null || sent.length() < 100) return null;
		try {
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, key());
			byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(sent.replace('-', '+').replace(' ', '+')));
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** The password in clear: decrypted when it is ciphertext, else as sent (doBid sends it plain). */
	static String clear(String sent) {
		String d = decrypt(sent);
		return d != null ? d : (sent == null ? "" : sent);
	}
}
