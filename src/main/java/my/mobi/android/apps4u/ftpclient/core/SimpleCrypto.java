/*
 * Encrypts and decrypts strings with AES, carrying the ciphertext as Base64 text. The key is
 * derived once in the constructor from a fixed seed. One Cipher object is shared and
 * re-initialised on every call.
 */
package my.mobi.android.apps4u.ftpclient.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.net.util.Base64;

public class SimpleCrypto implements ICrypto {
	private byte[] keyBytes;
	private Cipher cipher;
	private String transformation = "AES";

	public SimpleCrypto() {

		try {
			String seed = "FTP Server";
			
			// Derive a 24-byte key from the SHA1 digest of the seed
			MessageDigest sha = MessageDigest.getInstance("SHA1");
			byte[] tempBytes = sha.digest(seed.getBytes());
			this.keyBytes = new byte[24];
			// SHA-1 yields 20 bytes, so Math.min copies 20, and the last 4 of the 24 key bytes
			// stay zero.
			System.arraycopy(tempBytes, 0, this.keyBytes, 0, Math.min(tempBytes.length, 24));

			this.cipher = Cipher.getInstance(transformation);
			
		} catch (NoSuchAlgorithmException e) {
			// Lookup failures are only printed, which leaves keyBytes or cipher null for later
			// calls.
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}		
	}

	public String encrypt(String inputText) throws Exception {
		SecretKeySpec key = new SecretKeySpec(this.keyBytes,
				this.transformation);

		cipher.init(Cipher.ENCRYPT_MODE, key);

		// getOutputSize gives an upper bound for update plus doFinal, so the buffer holds the
		// whole result. ctLength sums the bytes each step wrote.
		byte[] cipherText = new byte[cipher.getOutputSize(inputText.getBytes().length)];
		int ctLength = cipher.update(inputText.getBytes(), 0,
				inputText.getBytes().length, cipherText, 0);

		ctLength += cipher.doFinal(cipherText, ctLength);

		return new String (Base64.encodeBase64(cipherText));
	}

	public String decrypt(String cipherText) {
		SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

		try {
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] plainText = new byte[cipher.getOutputSize(Base64.decodeBase64(cipherText).length)];
			int ptLength = cipher.update(Base64.decodeBase64(cipherText), 0,
					Base64.decodeBase64(cipherText).length, plainText, 0);

			ptLength += cipher.doFinal(plainText, ptLength);
			// The buffer may be larger than the plaintext; trim the zero padding
			cipherText = new String(plainText).trim();
		} catch (Exception e) {
			// Any failure, such as bad Base64 or bad padding, is printed, and the input string is
			// returned unchanged.
			e.printStackTrace();
		}
		
		return cipherText;		
	}
}
