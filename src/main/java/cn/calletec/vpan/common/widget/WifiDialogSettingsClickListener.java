/*
 * Closes WifiNotConnectedDialog first, then opens the system Wi-Fi settings screen through the
 * dialog's activity, with no extra intent flags.
 */
package cn.calletec.vpan.common.widget;

import android.content.Intent;
import android.view.View;

final class WifiDialogSettingsClickListener implements android.view.View.OnClickListener {
	final WifiNotConnectedDialog dialog;

	WifiDialogSettingsClickListener(WifiNotConnectedDialog wifiDialog) {
		dialog = wifiDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent("android.settings.WIFI_SETTINGS");
		dialog.activity.startActivity(intent);
	}
}
