/*
 * Login-success callback that backs up the messages currently selected in the list adapter with
 * SmsSyncThread, using the password now held by the application.
 */
package cn.calletec.vpan.module.sms;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.LoginSuccessListener;

/**
 * 备份选中短信权限验证回调接口，获取密码后执行备份操作
 */
class RestoreConfirmCallback implements LoginSuccessListener{
	
	final LocalSmsClickListener owner;
	RestoreConfirmCallback(LocalSmsClickListener owner) {this.owner = owner;}
	@Override
	public void onLoginSuccess() {
		owner.activity.password = VpanApplication.getPassword();
		// The selection is read when login succeeds, not when the button was clicked.
		new SmsSyncThread(owner.activity, owner.activity.getApplicationContext(), owner.activity.password, owner.activity.adapter.getSelectedItems(), (byte) 0).start();
	}
}
