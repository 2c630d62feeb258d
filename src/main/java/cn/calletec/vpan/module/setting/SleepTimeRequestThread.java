/*
 * Background thread that performs one HTTP fetch for the sleep-time screen and hands the result to
 * the activity's handler. It first posts code 0 so the progress dialog appears. It then posts the
 * caller's status code with the parsed response map, which stays null if the fetch throws.
 */
package cn.calletec.vpan.module.setting;

import android.os.Message;

import cn.calletec.vpan.common.util.HttpUtil;

import java.util.Map;

/**
 * 对远程读取设置的处理线程
 * 
 */

final class SleepTimeRequestThread extends Thread {

	private String url;

	private int status;

	final SettingSleepTimeActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param settingsleeptimeactivity
	 * @param url
	 *            请求的URL
	 * @param status
	 *            请求的状态码定义
	 * @param params
	 *            URL中带的参数
	 */
	public SleepTimeRequestThread(SettingSleepTimeActivity settingsleeptimeactivity,
			String url, int status, String... params) {
		this.activity = settingsleeptimeactivity;
		/* 将设置内容设置到URL中，取消替换没有关系 */
		if (params != null) {
			for (String s : params) {
				// Each param fills the next '@' from the left, so a URL ending "=@" with param "6"
				// becomes "=6".
				url = url.replaceFirst("@", s);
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
			activity.handler.obtainMessage(0).sendToTarget();
			responeData = HttpUtil.fetchParams(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 返回数据给UI，根据status值UI线程对响应处理
		Message msg = activity.handler.obtainMessage(status);
		msg.obj = responeData;
		msg.sendToTarget();
	}

}
