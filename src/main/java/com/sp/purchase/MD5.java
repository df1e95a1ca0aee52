/*
 * Hashes bytes with MD5 and prints each digest byte as two lowercase hex digits, giving 32
 * characters.
 */
package com.sp.purchase;

import java.security.MessageDigest;

/**
 * MD5 摘要，返回小写十六进制字符串。
 */
public class MD5 {

	public static String md5(String s) {
		// getBytes uses the platform default charset, so non-ASCII text hashes differently across
		// charsets.
		return getMessageDigest(s.getBytes());
	}

	// 出错时返回 null
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes the byte unsigned, so 0xAB prints as ab rather than a negative
				// value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
