/*
 * Finishes the SettingAdviceActivity it was built with whenever its view is clicked, which closes
 * that screen.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

final class AdviceCloseListener implements View.OnClickListener{
	final SettingAdviceActivity activity;
	AdviceCloseListener(SettingAdviceActivity settingAdviceActivity) {
		activity = settingAdviceActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
