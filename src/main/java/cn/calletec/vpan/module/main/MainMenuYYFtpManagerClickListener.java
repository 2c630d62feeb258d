/*
 * Opens the transfer-task manager from the YY main menu by starting
 * FtpProgressManagerFragmentActivity. The menu is not finished, so it stays beneath the new
 * screen.
 */
package cn.calletec.vpan.module.main;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.module.manager.FtpProgressManagerFragmentActivity;

/**
 * 主菜单传输任务按钮监听事件
 */
final class MainMenuYYFtpManagerClickListener implements View.OnClickListener {

	final MainMenuYYActivity activity;

	MainMenuYYFtpManagerClickListener(MainMenuYYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, FtpProgressManagerFragmentActivity.class));
	}
}
