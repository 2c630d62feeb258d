/*
 * Confirm button of the connection notice. It opens the system Wi-Fi settings screen through the
 * handler's activity, then dismisses the notice.
 */
package cn.calletec.vpan.module.setting;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.calletec.vpan.common.widget.CustomAlertDialog;

final class WifiConnectSettingsListener implements View.OnClickListener {

	final WifiConnectHandler handler;
	private final CustomAlertDialog dialog;

	WifiConnectSettingsListener(WifiConnectHandler handler, CustomAlertDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		handler.activity.startActivity(intent);
		dialog.dismiss();
	}

}
