/*
 * Handles the OK button of the backup prompt. If VpanApplication is not ready, it defers the work
 * to a BackupAuthorizedCallback on the login dialog. Otherwise it stamps contact_last_backup,
 * takes the phone from getPassword() and starts a LocalContactLoadThread at once.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.IAlertDialog;

final class BackupConfirmListener implements View.OnClickListener {
	final LocalContactActivity activity;
	private final SharedPreferencesUtil prefs;
	private final IAlertDialog dialog;

	BackupConfirmListener(LocalContactActivity activity2, SharedPreferencesUtil prefs, IAlertDialog dialog) {
		this.activity = activity2;
		this.prefs = prefs;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (!VpanApplication.isReady) {
			activity.loginDialog.setLoginListener(new BackupAuthorizedCallback(this, prefs));
		} else {
			prefs.putLong2("contact_last_backup", System.currentTimeMillis());
			activity.selectedPhone = VpanApplication.getPassword();
			new LocalContactLoadThread(activity, activity.selectedPhone).start();
		}
		// Runs on both branches, so the prompt closes even while login is still pending.
		dialog.dismiss();
	}
}
