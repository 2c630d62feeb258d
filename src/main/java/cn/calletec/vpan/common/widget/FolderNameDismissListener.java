/*
 * Resets the new-folder form on every dismissal (cancel, confirm or success), so the next show
 * starts with an enabled, empty input and a hidden progress bar. busy is not touched here.
 */
package cn.calletec.vpan.common.widget;

import android.content.DialogInterface;
import android.view.View;

final class FolderNameDismissListener implements android.content.DialogInterface.OnDismissListener {
	
	final FolderNameDialog dialog;
	
	FolderNameDismissListener(FolderNameDialog folderNameDialog) {
		dialog = folderNameDialog;
	}

	@Override
	public final void onDismiss(DialogInterface arg0) {
		dialog.cancelButton.setEnabled(true);
		dialog.progressBar.setVisibility(View.GONE);
		dialog.nameEdit.setEnabled(true);
		// This fires the text watcher. An empty string is already clean, so no toast appears.
		dialog.nameEdit.setText("");
	}

}
