/*
 * Starts a new WifiScanThread on each click, which fetches the device's access point list and
 * rebuilds the activity's network list off the main thread.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

final class WifiScanClickListener implements View.OnClickListener{
	final SettingWifiConnectActivity activity;

	WifiScanClickListener(SettingWifiConnectActivity settingWifiConnectActivity) {
		activity = settingWifiConnectActivity;
	}

	@Override
	public void onClick(View arg0) {
		new WifiScanThread(activity).start();
	}
}
