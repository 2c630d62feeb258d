/*
 * Handles the confirm button of the backup reminder dialog. It starts a backup of the given
 * message list with SmsSyncThread, either at once or once the activity's login dialog reports
 * success.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.SmsInfo;

import java.util.List;

/**
 * 立即备份短信确认点击监听器
 *
 */
class BackupClickListener implements View.OnClickListener {
	
	final LocalSmsListActivity activity;
	BackupClickListener(LocalSmsListActivity activity, List<SmsInfo> list, IAlertDialog alertDialog, SharedPreferencesUtil prefsUtil) {
		this.activity = activity;this.smsList = list;this.alertDialog = alertDialog;this.prefsUtil = prefsUtil;
	}
	private final List<SmsInfo> smsList;
	private final IAlertDialog alertDialog;
	private final SharedPreferencesUtil prefsUtil;
	
	@Override
	public final void onClick(View v) {
		// When the app is not ready, the backup is deferred. BackupConfirmCallback is registered
		// on the activity's login dialog and runs the sync with the password after login succeeds.
		if(!VpanApplication.isReady){// 未登录则回调获取密码，然后进行同步
			activity.loginDialog.setLoginListener(new BackupConfirmCallback(this, prefsUtil, smsList));
		}else{activity.password = VpanApplication.getPassword();// 已登录则直接备份
		new SmsSyncThread(activity, activity.getApplicationContext(), activity.password, smsList, (byte) 0).start();}
		// The dialog is dismissed on both paths, so in the deferred case it closes before any
		// login has completed.
		alertDialog.dismiss();
	}
}
