/*
 * Handles the video-edition button in the start page's version dialog. It closes the dialog,
 * starts the version-check service and sets isFirstRun. It then opens either the splash screen or
 * the YY main menu, and finishes the start page.
 */
package cn.calletec.vpan.module.main;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.CustomAlertDialog;
import cn.calletec.vpan.service.CheckVpanVersionService;

/**
 * 启动页面的版本选择后的影音版按钮监听事件
 */
final class VideoEditionClickListener implements View.OnClickListener {

	final StartPageActivity activity;
	private final CustomAlertDialog       dialog;

	VideoEditionClickListener(StartPageActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 未检测到V盘时选择的版本，待连上V盘后由CheckVpanVersionService核对
		activity.startService(new Intent(activity, CheckVpanVersionService.class));
		// Setting isFirstRun also makes the splash screen's enter button open the YY menu later.
		VpanApplication.isFirstRun = true;

		// fresh_start defaults to true, so a device that never stored it goes through the splash
		// screen first.
		if (activity.preferences.getBoolean("fresh_start", true)) {
			activity.startActivity(new Intent(activity, SplashActivity.class));
		} else {
			activity.startActivity(new Intent(activity, MainMenuYYActivity.class));
		}
		activity.finish();
	}
}
