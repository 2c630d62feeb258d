/*
 * Clears VpanClientService.mLastPassword, opens the system Wi-Fi settings screen from
 * WifiChangeDialog's activity, and then closes the dialog.
 */
package cn.calletec.vpan.common.widget;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.service.VpanClientService;

final class WifiChangeSettingsClickListener implements android.view.View.OnClickListener {

	final WifiChangeDialog dialog;

	WifiChangeSettingsClickListener(WifiChangeDialog wifichangedialog) {
		dialog = wifichangedialog;
	}

	public final void onClick(View view) {
		VpanClientService.mLastPassword = null;
		Intent intent = new Intent("android.settings.WIFI_SETTINGS");
		// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the settings screen starts in a new
		// task.
		intent.addFlags(0x10000000);
		dialog.activity.startActivity(intent);
		dialog.dismiss();
	}
}
