/*
 * Opens a new TipTextDialog over the password screen on each click.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.common.widget.TipTextDialog;

/**
 * 帮助按钮点击监听
 * 
 */
final class WiFiPasswdHelpListener implements View.OnClickListener {

	final SettingWiFiPasswdActivity activity;

	WiFiPasswdHelpListener(SettingWiFiPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TipTextDialog dia = new TipTextDialog(activity);
		dia.show();
	}
}
