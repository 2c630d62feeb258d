/*
 * Opens the settings screen from the main menu by starting SettingMainActivity. The menu is not
 * finished, so Back returns to it.
 */
package cn.calletec.vpan.module.main;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.module.setting.SettingMainActivity;

/**
 * 主菜单设置按钮监听事件
 */
final class MainMenuSettingsClickListener implements View.OnClickListener {

	final MainMenuActivity activity;

	MainMenuSettingsClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, SettingMainActivity.class));
	}
}
