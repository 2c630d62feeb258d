/*
 * Closes WifiNotConnectedDialog on click and does nothing else.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class WifiDialogCancelClickListener implements android.view.View.OnClickListener {
	final WifiNotConnectedDialog dialog;

	WifiDialogCancelClickListener(WifiNotConnectedDialog wifiDialog) {
		dialog = wifiDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
