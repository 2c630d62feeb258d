/*
 * Handles the professional-edition button in the start page's version dialog. It closes the
 * dialog, starts the version-check service and clears isFirstRun. It then opens either the splash
 * screen or the main menu, and finishes the start page.
 */
package cn.calletec.vpan.module.main;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.CustomAlertDialog;
import cn.calletec.vpan.service.CheckVpanVersionService;

/**
 * 启动页面的版本选择后的专业版按钮监听事件
 */
final class ProfessionalEditionClickListener implements View.OnClickListener {

	final StartPageActivity activity;
	private final CustomAlertDialog       dialog;

	ProfessionalEditionClickListener(StartPageActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 未检测到V盘时选择的版本，待连上V盘后由CheckVpanVersionService核对
		activity.startService(new Intent(activity, CheckVpanVersionService.class));
		VpanApplication.isFirstRun = false;

		// fresh_start defaults to true, so a device that never stored it sees the splash screen
		// first.
		if (activity.preferences.getBoolean("fresh_start", true)) {
			activity.startActivity(new Intent(activity, SplashActivity.class));
		} else {
			activity.startActivity(new Intent(activity, MainMenuActivity.class));
		}
		// Finishing the start page keeps it off the back stack of the screen just opened.
		activity.finish();
	}
}
