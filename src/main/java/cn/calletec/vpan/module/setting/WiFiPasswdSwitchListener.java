/*
 * Reacts to the password switch. Turning it on shows the password panel. Turning it off hides the
 * panel and opens a confirmation dialog, which is stored in the activity so that its button
 * listeners can dismiss it. WiFiPasswdDisableListener confirms the change and
 * WiFiPasswdKeepListener restores the panel. Touches outside the dialog don't close it.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.IAlertDialog;

/**
 * 开启或关闭密码的点击监听类
 * 
 */
final class WiFiPasswdSwitchListener implements View.OnClickListener {
	final SettingWiFiPasswdActivity activity;

	WiFiPasswdSwitchListener(SettingWiFiPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showCheck.isChecked()) {
			activity.dialogLayout.setVisibility(View.VISIBLE);
		} else {
			activity.dialogLayout.setVisibility(View.GONE);
			activity.dialog = new IAlertDialog(activity);
			activity.dialog.setMessageText(activity
					.getString(R.string.sure_to_ignore_wifi_passwd));
			activity.dialog.setTitleText(activity
					.getString(R.string.disable_wifi_passwd));
			activity.dialog.setPositiveText(activity
					.getString(R.string.disable));
			activity.dialog.setNegativeText(activity.getString(R.string.keep_passwd));
			activity.dialog.setPositiveListener(new WiFiPasswdDisableListener(
					this));
			activity.dialog
					.setNegativeListener(new WiFiPasswdKeepListener(this));
			activity.dialog.setCanceledOnTouchOutside(false);
			activity.dialog.show();
		}
	}
}
