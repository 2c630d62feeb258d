/*
 * Finishes the SettingConnectNoActivity it was built with when its close view is clicked.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

final class ConnectNoCloseListener implements View.OnClickListener {
	final SettingConnectNoActivity activity;

	ConnectNoCloseListener(SettingConnectNoActivity settingConnectNoActivity) {
		activity = settingConnectNoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
