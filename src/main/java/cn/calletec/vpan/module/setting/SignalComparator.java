/*
 * Orders WifiInfoBean entries by the size of Signal, smallest first, so a network at -45 sorts
 * ahead of one at -70.
 */
package cn.calletec.vpan.module.setting;

import cn.calletec.vpan.entity.WifiInfoBean;

import java.util.Comparator;

final class SignalComparator implements Comparator{
	final WifiScanThread scanThread;

	SignalComparator(WifiScanThread wifiScanThread) {
		scanThread = wifiScanThread;
	}

	@Override
	public int compare(Object o1, Object o2) {
		WifiInfoBean p1 = (WifiInfoBean)o1;
		WifiInfoBean p2 = (WifiInfoBean)o2;
		return Math.abs(p1.Signal)-Math.abs(p2.Signal);
	}
}
