/*
 * Login callback for the backup button: after login it stores getPassword() as selectedPhone and
 * starts a LocalContactLoadThread with it. Unlike BackupAuthorizedCallback, it leaves
 * contact_last_backup untouched.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.LoginSuccessListener;

final class BackupStartCallback implements LoginSuccessListener {
	final LocalContactButtonListener clickListener;
	
	BackupStartCallback(LocalContactButtonListener localContactButtonListener) {
		this.clickListener = localContactButtonListener;
	}

	@Override
	public final void onLoginSuccess() {
		clickListener.activity.selectedPhone = VpanApplication.getPassword();
		new LocalContactLoadThread(clickListener.activity,
				clickListener.activity.selectedPhone).start();
	}
}
