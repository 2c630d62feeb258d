/*
 * Once login succeeds, makes the private menu's list visible and then calls the activity's
 * connectFtp.
 */
package cn.calletec.vpan.module.main;

import android.view.View;

import cn.calletec.vpan.common.widget.MenuLoginSuccessListener;

final class PrivateMenuRefreshListener implements MenuLoginSuccessListener {
	final PrivateMenuActivity activity;
	PrivateMenuRefreshListener(PrivateMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoginSuccess() {
		activity.listView.setVisibility(View.VISIBLE);
		activity.connectFtp();
	}
}
