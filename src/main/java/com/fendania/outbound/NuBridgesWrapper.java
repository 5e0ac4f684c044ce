package com.fendania.outbound;

import com.nubridges.nbutilities.NuBridgesException;
import com.nubridges.truExchange.dataSecure.JNI.NuBridgesCipher;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Carries the calls of RemoteEncryption to the nuBridges cipher of the named resource.
 */
public class NuBridgesWrapper {
	/**
	 * A charset name rather than a Charset object, so getBytes and new String can throw
	 * UnsupportedEncodingException; that is why every method declares it.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * Encrypts a clear text string containing credit card data.
	 * 
	 * @param resourceName Name of the resource.
	 * @param clearTextData Clear text credit card data
	 * @return Data in an encrypted format
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 */
	public static String encryptString(String resourceName, String clearTextData)
			throws NuBridgesException, UnsupportedEncodingException {
		// The cipher's bytes come back read as UTF-8 text. decryptString turns that text back into
		// bytes with the same charset, so the two must stay in step.
		byte[] encrypted = new NuBridgesCipher(resourceName).EncryptByteArray(clearTextData.getBytes(CHARSET));
		return new String(encrypted, CHARSET);
	}

	/**
	 * Shadow encrypts a clear text string containing credit card data.
	 * 
	 * @param resourceName Name of the resource.
	 * @param clearTextData Clear text credit card data
	 * @return The shadow value standing for the data
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 */
	public static String shadowEncryptString(String resourceName, String clearTextData)
			throws NuBridgesException, UnsupportedEncodingException {
		byte[] shadow = new NuBridgesCipher(resourceName).ShadowEncryptByteArray(clearTextData.getBytes(CHARSET));
		return new String(shadow, CHARSET);
	}

	/**
	 * Decrypts one or more encrypted values joined by a separator, and joins their clear texts
	 * by the same separator.
	 * 
	 * @param resourceName Name of the resource.
	 * @param encryptedData The encrypted data to decode to clear text.
	 * @param separator Separator between the encrypted values.
	 * @return Clear text
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 */
	public static String decryptString(String resourceName, String encryptedData, String separator)
			throws NuBridgesException, UnsupportedEncodingException {
		// One cipher serves every value, so all of them are decrypted under the same resource.
		NuBridgesCipher cipher = new NuBridgesCipher(resourceName);
		List<String> clearTexts = new ArrayList<String>();
		// The separator is quoted, so "|" splits literally rather than as a regex alternation. The
		// limit of -1 keeps trailing empty values, so "a|" gives two values and the empty one
		// still goes to the cipher. An empty encryptedData gives one empty value.
		for (String value : encryptedData.split(Pattern.quote(separator), -1)) {
			// If any value fails, the exception ends the call and no partial result is returned.
			clearTexts.add(new String(cipher.DecryptByteArray(value.getBytes(CHARSET)), CHARSET));
		}
		// Clear texts keep the order and count of the input, so "X|Y" gives "x|y".
		return String.join(separator, clearTexts);
	}

	/**
	 * Retrieves the clear data behind a shadow value.
	 * 
	 * @param resourceName Name of the resource.
	 * @param encryptedData The shadow value to decode to clear text.
	 * @return Shadow data in clear text format
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 */
	public static String shadowDecryptString(String resourceName, String encryptedData)
			throws NuBridgesException, UnsupportedEncodingException {
		byte[] clear = new NuBridgesCipher(resourceName).ShadowDecryptByteArray(encryptedData.getBytes(CHARSET));
		return new String(clear, CHARSET);
	}

	/**
	 * Looks up the shadow value that the data already has, without making a new one.
	 * 
	 * @param resourceName Name of the resource.
	 * @param data The data to look up.
	 * @return Result of the shadow lookup
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 */
	public static String shadowLookup(String resourceName, String data)
			throws NuBridgesException, UnsupportedEncodingException {
		// Makes no new shadow value; data that was never shadowed is left to the cipher to refuse.
		byte[] shadow = new NuBridgesCipher(resourceName).ShadowLookupByteArray(data.getBytes(CHARSET));
		return new String(shadow, CHARSET);
	}
}
