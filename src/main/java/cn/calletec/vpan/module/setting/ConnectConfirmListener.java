/*
 * Confirms joining an open network by starting a WifiConfigThread for the SSID and channel in the
 * activity's connectedInfo, then closes the warning dialog.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.common.widget.CustomAlertDialog;

final class ConnectConfirmListener implements View.OnClickListener{
	final WifiItemClickListener outer;
	private final CustomAlertDialog dialog;

	ConnectConfirmListener(WifiItemClickListener wifiItemClickListener, CustomAlertDialog dialog) {
		outer=wifiItemClickListener;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0) {
		// An empty password and empty suites are sent because the network has no authentication
		// suites.
		new WifiConfigThread(outer.activity,"",outer.activity.connectedInfo._SSID,outer.activity.connectedInfo.Channel,"").start();
		dialog.dismiss();
	}
}
