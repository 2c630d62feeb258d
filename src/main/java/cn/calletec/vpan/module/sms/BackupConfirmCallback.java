/*
 * Login-success callback for the deferred path of BackupClickListener. It stamps the backup time,
 * copies the application password into the activity and starts SmsSyncThread on the list that was
 * captured when the callback was built.
 */
package cn.calletec.vpan.module.sms;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.LoginSuccessListener;
import cn.calletec.vpan.entity.SmsInfo;

import java.util.List;

/**
 * 同步短信权限验证回调接口，获取密码后执行同步操作
 */
class BackupConfirmCallback implements LoginSuccessListener {
	
	final BackupClickListener parent;
	private final SharedPreferencesUtil prefsUtil;
	private final List<SmsInfo> smsList;
	BackupConfirmCallback(BackupClickListener parent,SharedPreferencesUtil prefsUtil, List<SmsInfo> smsList){
		this.parent = parent;this.prefsUtil = prefsUtil;this.smsList = smsList;
	}
	
	@Override
	public void onLoginSuccess() {
		// The time is stamped before the sync starts, so it is recorded even if that sync later
		// fails. LocalSmsHandler message 11 stamps it again on success.
		prefsUtil.putLong2("sms_last_backup", System.currentTimeMillis());// 更新备份时间后执行备份
		parent.activity.password = VpanApplication.getPassword();
		new SmsSyncThread(parent.activity, parent.activity.getApplicationContext(), 
				parent.activity.password, smsList, (byte) 0).start();
	}
}
