/*
 * Positive button of the disable dialog. It starts a WiFiPasswdRequestThread with status 1 on the
 * VGWPwd URL and dismisses the dialog without waiting for the reply, which WiFiPasswdHandler
 * handles.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

/**
 * 忽略密码的点击监听类
 * 
 */
final class WiFiPasswdDisableListener implements View.OnClickListener {
	final WiFiPasswdSwitchListener listener;

	WiFiPasswdDisableListener(WiFiPasswdSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		new WiFiPasswdRequestThread(
				listener.activity,
				NativeClass.CommondHead(VpanApplication.scaleFactor)
						+ NativeClass.VGWPwd(VpanApplication.scaleFactor),
				1).start();
		listener.activity.dialog.dismiss();
	}
}
