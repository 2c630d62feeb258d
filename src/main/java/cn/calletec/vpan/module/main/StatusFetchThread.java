/*
 * Fetches the start page's status parameters from the given URL on a background thread and stores
 * them in the activity's responseData. It then posts message 1 to the activity's handler, so the
 * next UI step runs on the main thread.
 */
package cn.calletec.vpan.module.main;

import java.util.HashMap;

import cn.calletec.vpan.common.util.HttpUtil;

/**
 * 启动页面的网络状态获取类
 */
final class StatusFetchThread extends Thread {

	final StartPageActivity activity;
	private String url;

	public StatusFetchThread(StartPageActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public final void run() {
		try {
			// 获取应答的信息
			activity.responseData = HttpUtil.fetchParams(url);
		} catch (Exception e) {
			// 如果异常，更改应答状态信息
			activity.responseData = new HashMap<String, String>();
			// A failure becomes a non-OK status, so the animation listener shows the version
			// dialog rather than reading a null map.
			activity.responseData.put("Status", "CONNECT_ERROR");
			e.printStackTrace();
		}
		// 发送处理消息给主线程，主要涉及到界面元素的更改
		activity.handler.obtainMessage(1).sendToTarget();
	}
}
