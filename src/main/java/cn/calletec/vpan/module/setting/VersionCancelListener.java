/*
 * Click listener that closes the version selection activity through finish, without storing the
 * chosen density.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * 关闭版本选择监听类
 * 
 */
final class VersionCancelListener implements View.OnClickListener {

	final SettingVersionActivity activity;

	VersionCancelListener(SettingVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
