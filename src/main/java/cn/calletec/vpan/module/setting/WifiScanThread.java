/*
 * Fetches the device's access point list and rebuilds the activity's wifiInfos from it, off the
 * main thread. It posts code 1 at the start, calls getFdsvAPLS, then reads /aplist line by line.
 * Each BSS line opens a new WifiInfoBean, and the SSID, signal, channel and authentication lines
 * after it fill that record. The list is then sorted by signal, the associated network is moved to
 * the front, and code 3 is posted. Any exception posts code 2.
 */
package cn.calletec.vpan.module.setting;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.HttpUtil;
import cn.calletec.vpan.entity.WifiInfoBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

final class WifiScanThread extends Thread{
	final SettingWifiConnectActivity activity;
	WifiScanThread(SettingWifiConnectActivity settingWifiConnectActivity){
		activity = settingWifiConnectActivity;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(1).sendToTarget();
		try{
			HttpUtil.fetchParams(NativeClass.CommondHead(VpanApplication.scaleFactor) + "getFdsvAPLS");
			// The leading slash resolves /aplist against the host root, which drops any path in
			// the command head.
			InputStream is = HttpUtil.openStream(new URL(new URL(
					NativeClass.CommondHead(VpanApplication.scaleFactor)), "/aplist").toString());
			Pattern p = Pattern.compile("[^0-9]");
			WifiInfoBean wifiInfo=null;
			WifiInfoBean connectedWifiInfo=null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			if(activity.wifiInfos==null)
				activity.wifiInfos=new ArrayList<WifiInfoBean>();
			// The old entries are gone before parsing starts, even if parsing then fails.
			activity.wifiInfos.clear();
			try {
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("BSS")) {
					String bss =line.replace("BSS", "").trim();
					// The previous record is complete once the next BSS line appears, so it is
					// stored here. The last record is stored after the loop.
					if(wifiInfo!=null){
						activity.wifiInfos.add(wifiInfo);
						wifiInfo=new WifiInfoBean();
					}
					if(wifiInfo==null)
						wifiInfo=new WifiInfoBean();
					// A line ending in associated marks the connected network. The first 17
					// characters of the trimmed text are kept as the address, for example
					// 00:11:22:33:44:55.
					if (bss.endsWith("associated")) {
						connectedWifiInfo = wifiInfo;
						wifiInfo.associated=true;
						wifiInfo.status=activity.getString(R.string.connected);
					}
					wifiInfo._BSS=bss.substring(0, 17);
				}else if (line.trim().startsWith("SSID")) {
					// Every colon is removed, literal % and + are escaped, and each \x hex escape
					// becomes %. URLDecoder then turns caf\xc3\xa9 into café.
					String ssid=URLDecoder.decode(line.replace("SSID", "").replaceAll(":", "").replace("%", "%25").replace("+", "%2B").replaceAll("\\\\x","%").trim(),"UTF-8");
					wifiInfo._SSID=ssid;
				}
				if (line.trim().startsWith("signal")) {
					// Non-digits are stripped, so "signal: -45.00 dBm" becomes 4500, and -4500/100
					// gives -45.
					int signal=Integer.parseInt(p.matcher(line).replaceAll("").trim())*-1/100;
					wifiInfo.Signal=signal;
				}
				if (line.trim().startsWith("DS Parameter set")) {
					// Only the digits remain, so "DS Parameter set: channel 6" gives 6.
					String channel=p.matcher(line).replaceAll("").trim();
					wifiInfo.Channel=channel;
				}
				if (line.trim().startsWith("* Authentication suites")) {
					String AuthenticationSuite=line.replace("* Authentication suites", "").trim().replaceAll(":", "");
					wifiInfo.AuthenticationSuites=AuthenticationSuite.trim();
				}
			}
			} finally {
				reader.close();
			}
			if(wifiInfo!=null && !activity.wifiInfos.contains(wifiInfo)){
				activity.wifiInfos.add(wifiInfo);
			}
			// Sorting by size puts the strongest signal first. The associated record is then moved
			// to index 0 whatever its strength.
			Collections.sort(activity.wifiInfos, new SignalComparator(this));
			if(connectedWifiInfo!=null){
				activity.wifiInfos.remove(connectedWifiInfo);
				activity.wifiInfos.add(0, connectedWifiInfo);
			}
			activity.handler.obtainMessage(3).sendToTarget();
		}catch(Exception e){
			e.printStackTrace();
			activity.handler.obtainMessage(2).sendToTarget();
		}
	}
}
