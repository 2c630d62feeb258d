/*
 * Click listener that ends the Wi-Fi password settings activity through finish, without sending a
 * change.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * 取消按钮的点击监听类
 * 
 */
final class WiFiPasswdCancelListener implements View.OnClickListener {

	final SettingWiFiPasswdActivity activity;

	WiFiPasswdCancelListener(SettingWiFiPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
