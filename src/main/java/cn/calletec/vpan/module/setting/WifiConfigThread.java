/*
 * Sends the chosen network's SSID, password, channel and authentication suites to the device's
 * setFdsvWWAN command and reports through the activity's handler. It posts code 11 before the
 * request, then code 12 when the trimmed Status is exactly OK. It posts code 10 in every other
 * case, including when no response map comes back.
 */
package cn.calletec.vpan.module.setting;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.HttpUtil;
import cn.calletec.vpan.jni.NativeClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

final class WifiConfigThread extends Thread{
	final SettingWifiConnectActivity activity;
	private String password;
	private String ssid;
	private String channel;
	private String authSuites;
	public WifiConfigThread(SettingWifiConnectActivity activity, String password,
			String ssid, String channel,String authSuites) {
		this.activity = activity;
		this.password=password;
		this.ssid=ssid;
		this.channel=channel;
		this.authSuites=authSuites;
	}

	@Override
	public void run() {
		super.run();
		activity.handler.obtainMessage(11).sendToTarget();
	        // Each value is URL-encoded as UTF-8, and the suites are lower-cased first. For
	        // example, SSID "My Net" goes out as My+Net and suites "PSK" go out as psk.
	        String url=String.format(NativeClass.CommondHead(VpanApplication.scaleFactor) + "setFdsvWWAN?SSID=%s&WPSK=%s&CHAN=%s&RSN=%s", encode(ssid),encode(password),encode(channel),encode(authSuites.toLowerCase()));
	        Map<String, String> result = HttpUtil.fetchParams(url);
	        if(result!=null && result.get("Status")!=null && result.get("Status").trim().equals("OK")){
	        	activity.handler.obtainMessage(12).sendToTarget();
	        }else{
	        	activity.handler.obtainMessage(10).sendToTarget();
	        }
	}

	/**
	 * String.valueOf turns a null value into the text "null" instead of failing. Java always
	 * supports UTF-8, so the catch only satisfies the checked exception.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
