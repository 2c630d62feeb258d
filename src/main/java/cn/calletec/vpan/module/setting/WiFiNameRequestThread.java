package cn.calletec.vpan.module.setting;

import android.net.Uri;
import android.os.Message;

import cn.calletec.vpan.common.util.HttpUtil;

import java.util.Map;

/**
 * 对远程读取设置的处理线程
 * 
 */

final class WiFiNameRequestThread extends Thread {

	private String url;

	private int status;

	final SettingWiFiNameActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param settingwifinameactivity
	 * @param url
	 *            请求的URL
	 * @param status
	 *            请求的状态码定义
	 * @param params
	 *            URL中带的参数
	 */
	public WiFiNameRequestThread(SettingWiFiNameActivity settingwifinameactivity,
			String url, int status, String... params) {
		this.activity = settingwifinameactivity;
		/* 将设置内容设置到URL中，取消替换没有关系 */
		if (params != null) {
			for (String s : params) {
				// Each param, URL-encoded, replaces the next '@' in order. The encoded text holds
				// no '$' or '\', which replaceFirst would treat as special.
				url = url.replaceFirst("@", Uri.encode(s));
			}
		}
		this.url = url;
		this.status = status;
	}

	/**
	 * 处理内容
	 */

	public final void run() {
		Map<String, String> responeData = null;
		try {
			// Message 0 comes first so the dialog shows. An exception is swallowed and a null obj
			// is sent with the status.
			activity.handler.obtainMessage(0).sendToTarget();
			responeData = HttpUtil.fetchParams(url);
		} catch (Exception exception) {
		}
		// 返回数据给UI，根据status值UI线程对响应处理
		Message msg = activity.handler.obtainMessage(status);
		msg.obj = responeData;
		msg.sendToTarget();
	}

}
