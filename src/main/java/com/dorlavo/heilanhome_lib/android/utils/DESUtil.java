/*
 * Encrypts and decrypts text with single DES in ECB mode with PKCS5 padding. The key comes from
 * the key string's UTF-8 bytes, and ciphertext travels as Base64. Both directions build their
 * cipher through getCipher, so decryption needs the same key string that was used to encrypt.
 */
package com.dorlavo.heilanhome_lib.android.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密(DES/ECB/PKCS5Padding，密钥取前8个字节)，密文为Base64
 */
public class DESUtil {
	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

	private static Cipher getCipher(int mode, String key) throws Exception {
		SecretKey secretKey = SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, secretKey);
		return cipher;
	}

	/** 加密 */
	public static String doEncrypt(String key, String text) {
		try {
			byte[] data = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 on one line, and decoding with DEFAULT accepts it back.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("DES encrypt failed", e);
		}
	}

	/** 解密 */
	public static String doDecrypt(String key, String text) {
		try {
			byte[] data = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT));
			return new String(data, "UTF-8");
		} catch (Exception e) {
			// Bad Base64, a wrong key or broken padding all surface here as an unchecked
			// exception.
			throw new IllegalArgumentException("DES decrypt failed", e);
		}
	}
}
