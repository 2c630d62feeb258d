/*
 * On click, starts a SleepTimeRequestThread with status 2 against the sleep-time command URL,
 * sending the selected seconds divided by ten. Integer division drops the remainder, so 65 is sent
 * as 6.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

/**
 * 对保存设置的监听
 * 
 */

final class SleepTimeSaveListener implements View.OnClickListener {

	final SettingSleepTimeActivity activity;

	SleepTimeSaveListener(SettingSleepTimeActivity settingsleeptimeactivity) {
		activity = settingsleeptimeactivity;
	}

	@Override
	public final void onClick(View v) {
		new SleepTimeRequestThread(
				activity,
				NativeClass.CommondHead(VpanApplication.scaleFactor)
						+ NativeClass.VSSleepTime(), 2,
				String.valueOf((activity.selectedSeconds / 10))).start();
	}
}
