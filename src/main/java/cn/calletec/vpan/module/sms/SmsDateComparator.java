/*
 * Orders SmsInfo entries newest first by comparing the second argument's latest date against the
 * first's.
 */
package cn.calletec.vpan.module.sms;

import cn.calletec.vpan.entity.SmsInfo;

import java.util.Comparator;

/**
 * 
 * @Description 短信排序类。
 */
final class SmsDateComparator implements Comparator {
	final SmsDownloadThread owner;

	SmsDateComparator(SmsDownloadThread SmsDownloadThread) {
		this.owner = SmsDownloadThread;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		SmsInfo s1 = (SmsInfo) o1;
		SmsInfo s2 = (SmsInfo) o2;
		// Reversed order: when s2 is later, the result is positive, so s1 sorts after s2.
		return s2.getLastestDate().compareTo(s1.getLastestDate());
	}
}
