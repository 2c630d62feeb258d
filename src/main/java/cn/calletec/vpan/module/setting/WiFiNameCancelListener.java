/*
 * Click listener that ends the Wi-Fi name settings activity by calling finish on it, without
 * starting any rename request.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * 对取消设置的监听
 * 
 */

final class WiFiNameCancelListener implements View.OnClickListener {

	final SettingWiFiNameActivity activity;

	WiFiNameCancelListener(SettingWiFiNameActivity settingwifinameactivity) {
		activity = settingwifinameactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
