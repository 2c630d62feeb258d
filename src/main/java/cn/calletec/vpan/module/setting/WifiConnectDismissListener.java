/*
 * Close button of the connection notice that WifiConnectHandler builds for code 13. It only
 * dismisses that dialog and leaves the activity open.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.common.widget.CustomAlertDialog;

final class WifiConnectDismissListener implements View.OnClickListener {

	final WifiConnectHandler handler;
	private final CustomAlertDialog dialog;

	WifiConnectDismissListener(WifiConnectHandler handler, CustomAlertDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
