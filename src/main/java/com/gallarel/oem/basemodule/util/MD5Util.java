/*
 * Computes a file's MD5 digest as lowercase hex, reading it in 8 KB blocks and returning null when
 * reading fails or MD5 is unavailable.
 */
package com.gallarel.oem.basemodule.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 * 
 */
public class MD5Util {

	public static String getMD5(File file) {
		BigInteger bi = null;

		try {
			byte[] buffer = new byte[8192];
			int len = 0;
			MessageDigest md = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(file);
			while ((len = in.read(buffer)) != -1) {
				md.update(buffer, 0, len);
			}
			in.close();
			byte[] b = md.digest();
			// Signum 1 makes the digest a positive number, and %032x then pads leading zero bytes,
			// so the result is always 32 characters.
			bi = new BigInteger(1, b);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// null when the digest could not be computed
		return bi == null ? null : String.format("%032x", bi);
	}

}
