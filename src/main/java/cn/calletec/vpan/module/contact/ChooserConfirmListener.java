/*
 * OK button of BackupChooserDialog: it takes the file name of the item selected in
 * categoryAdapter. Depending on activity.dialogShown, it then starts either the backup service or
 * the restore service with that name, and closes the chooser.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.ContactNameChandeDialog;
import cn.calletec.vpan.module.contact.service.ContactBackupService;
import cn.calletec.vpan.module.contact.service.ContactRecoverService;

final class ChooserConfirmListener implements View.OnClickListener {
	final BackupChooserDialog dialog;

	ChooserConfirmListener(BackupChooserDialog backupChooserDialog) {
		this.dialog = backupChooserDialog;
	}

	@Override
	public final void onClick(View view) {
		String fileName = dialog.activity.categoryAdapter
				.getSelectedItem().fileName;
		// LocalContactButtonListener sets dialogShown to true for the backup button and to false
		// for the restore button, so this branch follows whichever flow opened the chooser.
		if (dialog.activity.dialogShown)
			ContactBackupService.startContactBackupService(
					dialog.activity, dialog.activity.searchResult,
					dialog.activity.selectedPhone, fileName,
					VpanApplication.getDeviceId(dialog.activity), new ContactNameChandeDialog(dialog.activity),
					dialog.activity.progressDialog);
		else
			ContactRecoverService.startContacRecoverService(
					dialog.activity, dialog.activity.selectedPhone, fileName,
					dialog.activity.progressDialog);
		dialog.dismiss();
	}
}
