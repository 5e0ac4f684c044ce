/*
 * Stand-in for the nuBridges Protect cipher and its server. The vendor keeps the keys and the
 * shadow store on its own server and no registry serves its SDK, so this class does the work
 * in-process: one AES key and one shadow store per resource, made on first use and kept for the
 * life of the process only. A restart loses every key and shadow value.
 */
package com.nubridges.truExchange.dataSecure.JNI;

import com.nubridges.nbutilities.NuBridgesException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts, decrypts and shadows data under the key and shadow store of one resource.
 */
public class NuBridgesCipher {
	private static final int NONCE_BYTES = 12;
	private static final int TAG_BITS = 128;
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, Resource> RESOURCES = new HashMap<String, Resource>();

	private final Resource resource;

	/**
	 * Opens the cipher of a resource, making its key on first use.
	 * @param resourceName Name of the resource.
	 * @throws NuBridgesException When the name is empty.
	 */
	public NuBridgesCipher(String resourceName) throws NuBridgesException {
		if (resourceName == null || resourceName.isEmpty()) {
			throw new NuBridgesException("No resource name given");
		}
		synchronized (RESOURCES) {
			resource = RESOURCES.computeIfAbsent(resourceName, name -> new Resource());
		}
	}

	/**
	 * Encrypts data under the resource's key.
	 * @param clearData Clear data.
	 * @return Base64 text of a random nonce followed by the ciphertext and its tag.
	 * @throws NuBridgesException When the cipher fails.
	 */
	public byte[] EncryptByteArray(byte[] clearData) throws NuBridgesException {
		byte[] nonce = new byte[NONCE_BYTES];
		RANDOM.nextBytes(nonce);
		byte[] sealed = crypt(Cipher.ENCRYPT_MODE, nonce, clearData, 0);
		byte[] joined = ByteBuffer.allocate(nonce.length + sealed.length).put(nonce).put(sealed).array();
		return Base64.getEncoder().encode(joined);
	}

	/**
	 * Decrypts data that EncryptByteArray made under the resource's key.
	 * @param encryptedData Base64 text of the nonce, ciphertext and tag.
	 * @return Clear data.
	 * @throws NuBridgesException When the data was not made under this key.
	 */
	public byte[] DecryptByteArray(byte[] encryptedData) throws NuBridgesException {
		byte[] joined;
		try {
			joined = Base64.getDecoder().decode(encryptedData);
		} catch (IllegalArgumentException e) {
			throw new NuBridgesException("Encrypted data is not Base64");
		}
		if (joined.length < NONCE_BYTES + TAG_BITS / 8) {
			throw new NuBridgesException("Encrypted data is too short");
		}
		return crypt(Cipher.DECRYPT_MODE, joined, joined, NONCE_BYTES);
	}

	/**
	 * Gives clear data its shadow value: random digits of the same length, the same again for the same data.
	 * @param clearData Clear data.
	 * @return Shadow value.
	 * @throws NuBridgesException Never here; the vendor's cipher may throw it.
	 */
	public byte[] ShadowEncryptByteArray(byte[] clearData) throws NuBridgesException {
		return bytes(resource.shadow(text(clearData)));
	}

	/**
	 * Gives the clear data behind a shadow value.
	 * @param shadowData Shadow value.
	 * @return Clear data.
	 * @throws NuBridgesException When the resource never gave that shadow value.
	 */
	public byte[] ShadowDecryptByteArray(byte[] shadowData) throws NuBridgesException {
		return bytes(resource.find(resource.clearsByShadow, text(shadowData), "Unknown shadow value"));
	}

	/**
	 * Gives the shadow value that clear data already has, without making a new one.
	 * @param clearData Clear data.
	 * @return Shadow value.
	 * @throws NuBridgesException When the data has no shadow value.
	 */
	public byte[] ShadowLookupByteArray(byte[] clearData) throws NuBridgesException {
		return bytes(resource.find(resource.shadowsByClear, text(clearData), "No shadow value for this data"));
	}

	private static String text(byte[] data) {
		return new String(data, StandardCharsets.ISO_8859_1);
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	private byte[] crypt(int mode, byte[] nonce, byte[] data, int offset) throws NuBridgesException {
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(mode, resource.key, new GCMParameterSpec(TAG_BITS, nonce, 0, NONCE_BYTES));
			return cipher.doFinal(data, offset, data.length - offset);
		} catch (GeneralSecurityException e) {
			throw new NuBridgesException("Cipher failed: " + e.getMessage());
		}
	}

	/**
	 * The key and the shadow store of one resource.
	 */
	private static class Resource {
		private final SecretKeySpec key;
		private final Map<String, String> shadowsByClear = new HashMap<String, String>();
		private final Map<String, String> clearsByShadow = new HashMap<String, String>();

		Resource() {
			byte[] keyBytes = new byte[32];
			RANDOM.nextBytes(keyBytes);
			key = new SecretKeySpec(keyBytes, "AES");
		}

		synchronized String shadow(String clear) {
			String shadow = shadowsByClear.get(clear);
			while (shadow == null) {
				StringBuilder digits = new StringBuilder();
				while (digits.length() < clear.length()) {
					digits.append(RANDOM.nextInt(10));
				}
				if (!clearsByShadow.containsKey(digits.toString())) {
					shadow = digits.toString();
					clearsByShadow.put(shadow, clear);
					shadowsByClear.put(clear, shadow);
				}
			}
			return shadow;
		}

		synchronized String find(Map<String, String> store, String key, String missing) throws NuBridgesException {
			String value = store.get(key);
			if (value == null) {
				throw new NuBridgesException(missing);
			}
			return value;
		}
	}
}
