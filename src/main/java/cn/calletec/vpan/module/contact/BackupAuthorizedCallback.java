/*
 * Login callback for the backup prompt: once login succeeds it stamps contact_last_backup, stores
 * getPassword() as the activity's selectedPhone and starts a LocalContactLoadThread, the same
 * steps BackupConfirmListener takes when already logged in.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.LoginSuccessListener;

final class BackupAuthorizedCallback
implements LoginSuccessListener {
	final BackupConfirmListener parent;
	private final SharedPreferencesUtil prefs;

	BackupAuthorizedCallback(BackupConfirmListener confirmListener, SharedPreferencesUtil prefs) {
		this.parent = confirmListener;
		this.prefs = prefs;
	}

	@Override
	public final void onLoginSuccess() {
		// Resets the time ContactHandler checks before offering another backup.
		prefs.putLong2("contact_last_backup", System.currentTimeMillis());
		parent.activity.selectedPhone = VpanApplication.getPassword();
		new LocalContactLoadThread(parent.activity,
				parent.activity.selectedPhone).start();
	}
}
