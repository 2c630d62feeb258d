/*
 * Receives the codes posted by WiFiPasswdRequestThread. Code 1 carries the password read from the
 * device and decides whether to send the new one. Code 2 reports the save and closes the screen on
 * success. Code 4 sets which panels are visible, and code 5 only closes the progress dialog. Each
 * reply code dismisses the progress dialog first.
 */
package cn.calletec.vpan.module.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

import java.util.Map;

/**
 * 网络参数设置-->WIFI登陆密码设置页面Handler
 * 
 */

final class WiFiPasswdHandler extends Handler {
	final SettingWiFiPasswdActivity activity;

	WiFiPasswdHandler(SettingWiFiPasswdActivity activity) {
		this.activity = activity;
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
		case 1:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Map<String, String> data = (Map<String, String>) msg.obj;
			if (data != null && data.get("Status") != null
					&& data.get("Status").contains("OK")) {
					// If the device password equals the confirmed entry, wifi_passwd_same is shown
					// and nothing is sent. Otherwise the confirmed entry goes out in a new request
					// with status 2, and that reply comes back to this handler.
					if (data.get(NativeClass.WiFiPasswdParam(VpanApplication.scaleFactor)) != null) {
						String pass = data.get(NativeClass.WiFiPasswdParam(VpanApplication.scaleFactor));
						if (pass.equals(activity.confirmEdit.getText().toString().trim())) {
							Toast.makeText(activity,
									activity.getString(R.string.wifi_passwd_same),
									Toast.LENGTH_SHORT).show();
						} else {
							new WiFiPasswdRequestThread(
									activity,
									NativeClass.CommondHead(VpanApplication.scaleFactor)
											+ NativeClass.VSWPwd(VpanApplication.scaleFactor),
									2,
									activity.confirmEdit.getText().toString().trim()).start();
						}
					}else{
						// An OK reply without a password key hides the password panel and unchecks
						// the switch. The break also skips the wifi_err toast, which shows for any
						// reply without "OK".
						activity.dialogLayout.setVisibility(View.GONE);
						activity.showCheck.setChecked(false);
					}
					break;
					}
			Toast.makeText(activity, activity.getString(R.string.wifi_err),
					Toast.LENGTH_SHORT).show();
					break;
		case 2:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			if (msg.obj != null) {
				Map<String, String> data4 = (Map<String, String>) msg.obj;
				System.out.println(data4.get("Status")+"$$$$$$$");
				if (data4 != null && data4.get("Status") != null
						&& data4.get("Status").contains("OK")) {
					Toast.makeText(activity,
							activity.getString(R.string.wifi_ok), Toast.LENGTH_SHORT)
							.show();
					activity.finish();
					break;
				}
			}
			Toast.makeText(activity, activity.getString(R.string.wifi_err), Toast.LENGTH_SHORT)
					.show();
			break;
		case 4:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Map<String, String> data2 = (Map<String, String>) msg.obj;
			if (data2 == null) {
				break;
			}
			// Without a "Version" key, only the password panel is shown and the main panel is
			// hidden. With one, a non-empty "Ret" checks the switch and shows the password panel,
			// while an empty "Ret" hides the panel and unchecks the switch. A missing "Status" or
			// "Ret" leaves the panel settings unchanged.
			if (!data2.containsKey("Version")) {
				activity.dialogLayout.setVisibility(View.VISIBLE);
				activity.panelLayout.setVisibility(View.GONE);
				break;
			}
			activity.panelLayout.setVisibility(View.VISIBLE);
			if (data2.get("Status") == null || data2.get("Ret") == null) {
				break;
			}
			if (!data2.get("Ret").equals("")) {
				activity.dialogLayout.setVisibility(View.VISIBLE);
				activity.showCheck.setChecked(true);
				break;
			}
			activity.dialogLayout.setVisibility(View.GONE);
			activity.showCheck.setChecked(false);
			break;
		case 5:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			break;
		}
	}
}
