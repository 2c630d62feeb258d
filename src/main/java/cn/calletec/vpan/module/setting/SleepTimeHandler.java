/*
 * Receives the codes posted by SleepTimeRequestThread. Code 0 shows the progress dialog, 1 loads
 * the current sleep time into the view, and 2 reports whether a save took effect. Both reply codes
 * dismiss the dialog before they read the response map, which is null when the fetch threw.
 */
package cn.calletec.vpan.module.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.jni.NativeClass;

import java.util.Map;

final class SleepTimeHandler extends Handler {
	final SettingSleepTimeActivity activity;

	SleepTimeHandler(SettingSleepTimeActivity a) {
		this.activity = a;
	}

	public final void handleMessage(Message msg) {
		// 如果Activity已经结束消息不显示
		if (activity.isFinishing())
			return;
		switch (msg.what) {
		case 0:
			if (activity.progressDialog != null) {
				activity.progressDialog.show();
			}
			break;
		case 1: {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Map<String, String> data = (Map<String, String>) msg.obj;
			if (data != null && data.get("Status") != null
					&& data.get("Status").contains("OK")) {
				// The reply value is stored as it is and multiplied by ten for the view, so a
				// reply of 6 shows as 60. The save path divides by ten.
				activity.lastSeconds = (Integer.valueOf(data.get(
						NativeClass.SleepTimeParam()).toString()));
				activity.initView(activity.lastSeconds * 10);
			}
		}
			break;
		case 2:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			if (msg.obj != null) {
				Map<String, String> data = (Map<String, String>) msg.obj;
				if (data != null && data.get("Status") != null
						&& data.get("Status").contains("OK")) {
					// Success needs the reply text to equal "Value=" plus the selected count
					// divided by ten, so selectedSeconds 60 expects "Value=6". The break then
					// skips the error toast below.
					if (data
							.get(NativeClass.SleepTimeParam())
							.toString()
							.trim()
							.equals("Value="
									+ (activity.selectedSeconds / 10))) {
						Toast.makeText(activity,
								activity.getString(R.string.sleep_save_ok),
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}
			Toast.makeText(activity,
					activity.getString(R.string.sleep_save_error),
					Toast.LENGTH_SHORT).show();
			break;
		default:
		}
	}
}
