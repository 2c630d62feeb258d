/*
 * Click listener that ends the sleep-time settings activity by calling finish on it, without
 * starting any request to the device.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * 对取消设置的监听
 * 
 */

final class SleepTimeCancelListener implements View.OnClickListener {

	final SettingSleepTimeActivity activity;

	SleepTimeCancelListener(SettingSleepTimeActivity settingsleeptimeactivity) {
		activity = settingsleeptimeactivity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
