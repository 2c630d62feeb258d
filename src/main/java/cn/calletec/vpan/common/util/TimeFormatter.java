/*
 * Formats a millisecond duration as clock text, padding each field to two digits.
 */
package cn.calletec.vpan.common.util;

public final class TimeFormatter {

	/**
	 * 将毫秒转化成**:**:**的格式返回
	 * @param ms
	 */
	public static String formatHms(long ms){
		StringBuffer strBuff = new StringBuffer();
		// Fields are peeled off in turn. For example, 3725000 ms gives 1 hour, 62 - 60 = 2 minutes
		// and 3725 - 3600 - 120 = 5 seconds, so "01:02:05". Hours above 99 keep all their digits.
		int hour = (int) (ms/ (1000.0 * 60.0 * 60.0));
		if((hour + "").length()==1){
			strBuff.append("0").append(hour);
		}else{
			strBuff.append(hour);
		}
		strBuff.append(":");
		int minute = (int) (ms / (1000.0 * 60.0) - 60 * hour );
		if((minute + "").length()==1){
			strBuff.append("0").append(minute);
		}else{
			strBuff.append(minute);
		}
		strBuff.append(":");
		int second = (int) (ms/ 1000.0 - 60 * 60 * hour - 60 *minute);
		if((second + "").length()==1){
			strBuff.append("0").append(second);
		}else{
			strBuff.append(second);
		}
		return strBuff.toString();
	}
	/**
	 * 将毫秒转化成**:**的格式返回
	 * @param ms
	 */
	public static String formatMs(long ms){
		StringBuffer strBuff = new StringBuffer();
		// Hours are computed only to be subtracted, so 3725000 ms gives "02:05" and whole hours
		// are dropped from the output.
		int hour = (int) (ms/ (1000.0 * 60.0 * 60.0));
		int minute = (int) (ms / (1000.0 * 60.0) - 60 * hour );
		if((minute + "").length()==1){
			strBuff.append("0").append(minute);
		}else{
			strBuff.append(minute);
		}
		strBuff.append(":");
		int second = (int) (ms/ 1000.0 - 60 * 60 * hour - 60 *minute);
		if((second + "").length()==1){
			strBuff.append("0").append(second);
		}else{
			strBuff.append(second);
		}
		return strBuff.toString();
	}
}
