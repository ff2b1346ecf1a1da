/*
 * Adds a time-based signature to request params. The current time in milliseconds goes under
 * "raw", and its signature with the key pair's private key goes under "secret".
 */
package app.login.util;

import app.page.KeyPairProvider;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Map;

public final class SignatureHelper {
	public static void addSignature(Map<String, String> params, KeyPair keyPair) {
		String currentTime = String.valueOf(System.currentTimeMillis());
		params.put("raw", currentTime);

		try {
			params.put("secret", KeyPairProvider.sign(keyPair.getPrivate(), currentTime));
		} catch (InvalidKeyException | NoSuchAlgorithmException | UnsupportedEncodingException | SignatureException e) {
			e.printStackTrace();
		}
	}
}
