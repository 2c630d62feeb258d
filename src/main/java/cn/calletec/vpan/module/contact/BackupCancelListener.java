/*
 * Handles declining the backup prompt: it records the current time under contact_last_backup,
 * which ContactHandler compares against to decide when to ask again, then closes the dialog
 * without starting a backup.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.IAlertDialog;

final class BackupCancelListener implements View.OnClickListener {
	final LocalContactActivity activity;
	private final SharedPreferencesUtil prefs;
	private final IAlertDialog dialog;
	
	BackupCancelListener(LocalContactActivity activity2, SharedPreferencesUtil prefs, IAlertDialog dialog) {
		this.activity = activity2;
		this.prefs = prefs;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		prefs.putLong2("contact_last_backup", System.currentTimeMillis());
		dialog.dismiss();
	}
}
