/*
 * Performs one HTTP request off the main thread for SettingConnectNoActivity and reports back
 * through its handler. Parameters are put into the URL in the constructor. run posts code 0 first,
 * then fetches the response fields and posts the caller's what code with the map, or with null if
 * the fetch threw.
 */
package cn.calletec.vpan.module.setting;

import android.os.Message;

import cn.calletec.vpan.common.util.HttpUtil;

import java.util.Map;

final class HttpRequestThread extends Thread {
	private int what;
	private String url;
	final SettingConnectNoActivity activity;

	public HttpRequestThread(SettingConnectNoActivity activity, String url,
			int what, String... param) {
		this.activity = activity;
		// each "@" placeholder in the url takes the next parameter
		if (param != null) {
			for (String info : param) {
				// Example: a URL ending in ?num=@ with the parameter "8" becomes ?num=8.
				// Parameters left over after every @ has been filled change nothing.
				url = url.replaceFirst("@", info);
			}
		}
		this.url = url;
		this.what = what;
	}

	@Override
	public void run() {
		Map<String, String> map = null;
		try {
			activity.handler.obtainMessage(0).sendToTarget();
			map = HttpUtil.fetchParams(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = activity.handler.obtainMessage(what);
		msg.obj = map;
		msg.sendToTarget();
	}
}
