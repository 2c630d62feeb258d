/*
 * Turns a byte count into a short readable size string, choosing Chinese or English wording from
 * the application's language on each call.
 */
package cn.calletec.vpan.common.util;

import cn.calletec.vpan.VpanApplication;

import java.text.DecimalFormat;

public final class FileSizeFormatter {
	private static String formatDecimal(double number) {
		return new java.text.DecimalFormat("#.00").format(number);
	}
	
	/**
	 * Shared and rewritten by every formatSize call, so it holds the unit for the last language
	 * used.
	 */
	public static String unit = " 字节";
	
	public static String formatSize(long totalBytes) {
		String totalBytesString = "未知";
		if(VpanApplication.getInstance().isChinese()){
			unit = " 字节";
			totalBytesString = "未知";
		}else{
			unit = "Byte";
			totalBytesString  ="unknown";
		}
		// 0 and -1 give the unknown text. Above 1024 the value is divided by 1024 per step, e.g.
		// 1536 gives 1536/1024.0 = 1.5, shown as "1.50 KB". In English the byte unit has no
		// leading space, so 512 gives "512Byte".
		if(totalBytes!=0 && totalBytes!=-1){
			if(totalBytes>1024){
				double totalSize = totalBytes/1024.0;
				if(totalSize>1024){
					totalSize /= 1024f;
					if(totalSize>1024){
						totalSize /= 1024f;
						totalBytesString = formatDecimal(totalSize) + " GB";
					}else{
						totalBytesString = formatDecimal(totalSize) + " MB";
					}
				}else{
					totalBytesString = formatDecimal(totalSize) + " KB";
				}
			}else{
				String temp = String.valueOf(totalBytes);
				if (temp.indexOf(".") > 0) {
				    temp = temp.replaceAll("0+?$", "");//去掉多余的0
				    temp = temp.replaceAll("[.]$", "");//如最后一位是.则去掉
				}
				totalBytesString = temp + unit;
			}
		}
		return totalBytesString;
	}
}
