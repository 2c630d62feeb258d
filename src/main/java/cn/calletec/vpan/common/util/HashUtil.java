package cn.calletec.vpan.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A stable, file-name-safe key for a path or URL: the same text always gives the same name, so a
 * cached thumbnail or an interrupted transfer's temp file is found again.
 */
public final class HashUtil {

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
