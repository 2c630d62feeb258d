/*
 * Click listener that ends the Wi-Fi connect activity by calling finish on it.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * 取消按钮的监听
 * 
 */
final class WifiConnectCancelListener implements View.OnClickListener {

	final SettingWifiConnectActivity activity;

	WifiConnectCancelListener(SettingWifiConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
