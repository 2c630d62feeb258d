/*
 * Cancel button of BackupChooserDialog: closes the chooser without changing the selection or
 * starting a service.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

final class ChooserCancelListener implements View.OnClickListener {
	final BackupChooserDialog dialog;

	ChooserCancelListener(BackupChooserDialog backupChooserDialog) {
		this.dialog = backupChooserDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
