/*
 * Turns a string into an encrypted string and back again.
 */
package my.mobi.android.apps4u.ftpclient.core;

public interface ICrypto {
	public String encrypt(String plainText) throws Exception;
	public String decrypt(String cipherText) throws Exception;
}
