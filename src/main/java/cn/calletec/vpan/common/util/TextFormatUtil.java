/*
 * Text helpers that decode a string's bytes under another charset and render a float with exactly
 * two decimal places.
 */
package cn.calletec.vpan.common.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * 内容格式化工具类
 */
public final class TextFormatUtil {

	/**
	 * 替换字符串编码
	 */
	public static String convertCharset(String text, String origCharset,
			String replaceCharset) throws UnsupportedEncodingException {
		return new String(text.getBytes(origCharset), replaceCharset);
	}

	/**
	 * 格式化浮点数，使保留两位小数
	 */
	public static String formatDecimal(float number) {
		StringBuffer strBuff = new StringBuffer("0");
		strBuff.append(".");
		for (int i = 0; i < 2; i++) {
			strBuff.append("0");
		}
		// The built pattern is "0.00", so 3.14159f gives "3.14" and 2f gives "2.00". DecimalFormat
		// rounds half-even by default.
		DecimalFormat format = new DecimalFormat(strBuff.toString());
		String value = format.format(number);
		return value;
	}

}
