/*
 * Closes the start page when the error dialog's confirm button is clicked, by finishing the
 * activity it holds.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

/**
 * 启动页面的对话框确定按钮监听事件
 */
final class ExitOnClickListener implements View.OnClickListener {

	final StartPageActivity activity;

	ExitOnClickListener(StartPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
