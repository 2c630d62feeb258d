/*
 * Applies the chosen density. It becomes the app-wide scaleFactor that the other setting screens
 * pass to NativeClass, it is stored under "vpan_version" in shared preferences, and then the
 * client service is started.
 */
package cn.calletec.vpan.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.service.VpanClientService;

/**
 * 保存版本选择监听类
 * 
 */
final class VersionSaveListener implements View.OnClickListener {
	final SettingVersionActivity activity;

	VersionSaveListener(SettingVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferencesUtil spu = new SharedPreferencesUtil(activity);
		// The static value changes at once, so any request URL built after this click already uses
		// the new factor.
		VpanApplication.scaleFactor = activity.density;
		spu.putFloat2("vpan_version", activity.density);
		Toast.makeText(activity, "版本选择成功!", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(activity, VpanClientService.class);
		activity.startService(intent);
	}

}
