/*
 * Login callback for the restore button: after login it stores getPassword() as selectedPhone and
 * starts a LocalContactLoadThread, the same steps as BackupStartCallback. The restore flow follows
 * because dialogShown was set false beforehand.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.LoginSuccessListener;

final class RecoverStartCallback implements LoginSuccessListener{
	final LocalContactButtonListener clickListener;

	RecoverStartCallback(LocalContactButtonListener localContactButtonListener) {
		this.clickListener = localContactButtonListener;
	}

	@Override
	public final void onLoginSuccess() {
		clickListener.activity.selectedPhone = VpanApplication.getPassword();
		new LocalContactLoadThread(clickListener.activity,
				clickListener.activity.selectedPhone).start();
	}
}
