/*
 * Validates a new Wi-Fi name and sends it. Unless this is the first run, the text in the hidden
 * field must be non-empty and equal VpanApplication.getPassword(). That stored password and the
 * ssid read earlier must also both be known, otherwise the network dialog opens. The name must
 * then be non-empty and differ from ssid before a WiFiNameRequestThread with status 2 is started.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

/**
 * 对保存设置的监听
 * 
 */

final class WiFiNameSaveListener implements View.OnClickListener {

	final SettingWiFiNameActivity activity;

	WiFiNameSaveListener(SettingWiFiNameActivity settingwifinameactivity) {
		activity = settingwifinameactivity;
	}

	public final void onClick(View view) {
		String hpassword = activity.hiddenEdit.getText().toString().trim();
		String name = activity.nameEdit.getText().toString().trim();
		String password = VpanApplication.getPassword();
		if(!VpanApplication.isFirstRun){
			if(hpassword==null||hpassword.length()<=0){
				Toast.makeText(activity, activity.getString(R.string.passwd_empty), Toast.LENGTH_SHORT).show();
				return;
			}else{
				if(!hpassword.equals(password)&&hpassword.length()>0){
					Toast.makeText(activity, activity.getString(R.string.passwd_error), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if((password==null)||(activity.ssid==null)){
				activity.networkDialog.show();
				return;
			}
		}
		if (name != null && name.length() > 0) {
			// On a first run ssid may still be null, and then any non-empty name is sent.
			if (activity.ssid != null && activity.ssid.length() > 0 && name.equals(activity.ssid)) {
				Toast.makeText(activity, activity.getString(R.string.wifiname_nochange),
						Toast.LENGTH_SHORT).show();
				return;
			}
			new WiFiNameRequestThread(activity, NativeClass
					.CommondHead(VpanApplication.scaleFactor)
					+ NativeClass.VSWName(VpanApplication.scaleFactor), 2,
					name).start();
		} else {
			Toast.makeText(activity, activity.getString(R.string.wifiname_empty),
					Toast.LENGTH_SHORT).show();
		}
	}
}
