/*
 * Runs when the start page's animation ends and turns the fetched response into the next screen. A
 * non-OK status falls back to the version dialog. A missing public-space value shows the error
 * dialog. Otherwise the private-space value sets isFirstRun, and fresh_start chooses between the
 * splash screen and one of the two main menus.
 */
package cn.calletec.vpan.module.main;

import android.content.Intent;
import android.view.animation.Animation;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

/**
 * 启动页面的动画处理类
 */
final class StartPageAnimationListener implements Animation.AnimationListener {

	final StartPageActivity activity;

	StartPageAnimationListener(StartPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 获取服务器端应答的状态
		activity.status = (String) activity.responseData.get("Status");
		if (!"OK".equals(activity.status)) {// 网络连接错误
			activity.showVersionDialog();
		} else {
			if (activity.status.equals("OK")) {
				// 私人空间
				String privateValue = (String) activity.responseData
						.get(NativeClass.PrivateParam(VpanApplication.scaleFactor));
				// 公共空间
				String publicValue = (String) activity.responseData.get(NativeClass.PublicParam(VpanApplication.scaleFactor));
				// 没有参数，则显示失败原因
				if (publicValue == null || publicValue.equals("")) {
					// The start page is not finished here; the error dialog's button does that.
					activity.showErrorDialog();
				} else {
					if (privateValue == null || privateValue.equals("")) {
						// An empty or missing private value marks first run, which routes to the
						// YY menu below.
						VpanApplication.isFirstRun = true;
					} else {
						VpanApplication.isFirstRun = false;
					}

					// fresh_start defaults to true, so a first launch goes to the splash screen
					// whatever isFirstRun is.
					if (activity.preferences.getBoolean("fresh_start", true)) {
						activity.startActivity(new Intent(
								activity, SplashActivity.class));
					} else {
						if (VpanApplication.isFirstRun) {
							activity.startActivity(new Intent(activity, MainMenuYYActivity.class));
						} else {
							activity.startActivity(new Intent(activity, MainMenuActivity.class));
						}
					}
					activity.finish();
				}
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
