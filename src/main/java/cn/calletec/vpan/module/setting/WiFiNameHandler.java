/*
 * Receives the codes posted by WiFiNameRequestThread. Code 0 shows the progress dialog, 1 fills
 * the name field with the Wi-Fi name read from the device, and 2 reports the result of a rename.
 * The name is looked up with WiFiNameParam of the current scaleFactor.
 */
package cn.calletec.vpan.module.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

import java.util.Map;

final class WiFiNameHandler extends Handler {
	final SettingWiFiNameActivity activity;

	WiFiNameHandler(SettingWiFiNameActivity a) {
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
		case 1:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			if (msg.obj != null) {
				Map<String, String> data = (Map<String, String>) msg.obj;
				// The name is taken only when the status contains "OK" and the key is present. It
				// is kept in ssid so that WiFiNameSaveListener can detect an unchanged name, and
				// the cursor is placed after its last character.
				if (data != null && data.get("Status") != null
						&& data.get("Status").contains("OK")
						&& data.get(NativeClass.WiFiNameParam(VpanApplication.scaleFactor)) != null) {
					activity.ssid = data.get(NativeClass.WiFiNameParam(VpanApplication.scaleFactor));
					activity.nameEdit.setText(data
							.get(NativeClass.WiFiNameParam(VpanApplication.scaleFactor)));
					activity.nameEdit.setSelection(data
							.get(NativeClass.WiFiNameParam(VpanApplication.scaleFactor)).length());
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
					// The success text depends on the version: wifiname_ok when scaleFactor is
					// 1.5, wifiname_ok2 otherwise. A null reply map shows no toast at all.
					if(VpanApplication.scaleFactor==1.5f){
					Toast.makeText(activity, activity.getString(R.string.wifiname_ok),
							Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(activity, activity.getString(R.string.wifiname_ok2),
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
				Toast.makeText(activity, activity.getString(R.string.wifiname_error),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
