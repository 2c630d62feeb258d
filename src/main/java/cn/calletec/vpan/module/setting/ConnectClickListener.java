/*
 * Checks the connection-limit form of SettingConnectNoActivity and, when it passes, starts the
 * request that reads the current client count, which ConnectNoHandler then carries on.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

final class ConnectClickListener implements View.OnClickListener {
	final SettingConnectNoActivity activity;

	ConnectClickListener(SettingConnectNoActivity settingConnectNoActivity) {
		activity = settingConnectNoActivity;
	}

	@Override
	public void onClick(View v) {
		// Outside the first run, the confirm field must equal the stored password exactly;
		// otherwise only the mismatch toast appears and nothing is sent.
		if(VpanApplication.isFirstRun||activity.confirmEdit.getText().toString().equals(VpanApplication.getPassword())){
			try {
				activity.retryCount = Integer
						.parseInt(activity.numberEdit.getText().toString());
				// Only 1 to 20 inclusive pass. "0" or "21" gets the range toast, but retryCount
				// already holds the rejected value. A non-number such as "5a" throws and gets the
				// format toast.
				if (activity.retryCount < 1||activity.retryCount>20) {
					Toast.makeText(activity, "请输入1到20的整数", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(activity, "输入格式错误", Toast.LENGTH_SHORT).show();
				return;
			}
			// What code 2 makes ConnectNoHandler compare retryCount with the returned client count
			// before it sends the set request.
			new HttpRequestThread(activity,
					NativeClass.CommondHead(VpanApplication.scaleFactor)
							+ NativeClass.VGConCNum(VpanApplication.scaleFactor),
					2).start();
		}else{
			Toast.makeText(activity, activity.getString(R.string.confirm_password_diff), Toast.LENGTH_SHORT).show();
		}
		
	}
}
