/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, two per digest byte.
 */
package com.dorlavo.heilanhome_lib.android.utils;

import java.security.MessageDigest;

public class MD5Helper {

	/** 32位小写MD5，null时返回空串 */
	public static String getMd5Value(String text) {
		if (text == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes negative bytes print as two digits, so -1 gives "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
