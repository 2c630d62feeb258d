/*
 * Handles messages for the start page on the main thread. Message 1, sent by StatusFetchThread,
 * starts the fade animation; other codes are ignored.
 */
package cn.calletec.vpan.module.main;

import android.os.Handler;
import android.os.Message;

/**
 * 启动页面的跳转消息处理类
 */
final class StartPageHandler extends Handler {

	final StartPageActivity activity;

	StartPageHandler(StartPageActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 开始出现时的动画
			activity.splashImage.startAnimation(activity.fadeAnimation);
			break;
		}
	}
}
