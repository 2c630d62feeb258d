/*
 * Opens the transfer-task manager from the main menu by starting
 * FtpProgressManagerFragmentActivity with the menu as context. The menu is not finished, so it
 * stays under the new screen.
 */
package cn.calletec.vpan.module.main;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.module.manager.FtpProgressManagerFragmentActivity;

/**
 * 主菜单传输任务按钮监听事件
 */
final class MainMenuFtpManagerClickListener implements View.OnClickListener {

	final MainMenuActivity activity;

	MainMenuFtpManagerClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, FtpProgressManagerFragmentActivity.class));
	}
}
