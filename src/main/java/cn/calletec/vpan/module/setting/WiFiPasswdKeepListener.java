/*
 * Negative button of the disable dialog. It shows the password panel and checks the switch again,
 * reversing what WiFiPasswdSwitchListener did, then closes the dialog.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * 保持密码的点击监听类
 * 
 */
final class WiFiPasswdKeepListener implements View.OnClickListener {

	final WiFiPasswdSwitchListener listener;

	WiFiPasswdKeepListener(WiFiPasswdSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		listener.activity.dialogLayout.setVisibility(View.VISIBLE);
		listener.activity.showCheck.setChecked(true);
		listener.activity.dialog.dismiss();
	}
}
