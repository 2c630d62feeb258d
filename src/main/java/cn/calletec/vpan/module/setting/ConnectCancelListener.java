/*
 * Dismisses the given CustomAlertDialog on cancel and starts nothing. WifiItemClickListener pairs
 * it with ConnectConfirmListener on the open-network warning dialog.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.common.widget.CustomAlertDialog;

final class ConnectCancelListener implements View.OnClickListener {
	final WifiItemClickListener outer;
	private final CustomAlertDialog dialog;

	ConnectCancelListener(WifiItemClickListener wifiItemClickListener, CustomAlertDialog dialog) {
		outer=wifiItemClickListener;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
