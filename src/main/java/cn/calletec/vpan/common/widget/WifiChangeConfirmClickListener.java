/*
 * Keeps the current Wi-Fi: it copies VpanApplication.getPassword() into the static
 * VpanClientService.mLastPassword, then closes WifiChangeDialog.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.service.VpanClientService;

final class WifiChangeConfirmClickListener implements android.view.View.OnClickListener {

	final WifiChangeDialog dialog;

	WifiChangeConfirmClickListener(WifiChangeDialog wifichangedialog) {
		dialog = wifichangedialog;
	}

	public final void onClick(View view) {
		VpanClientService.mLastPassword = VpanApplication.getPassword();
		dialog.dismiss();
	}
}
