/*
 * Closes the new-folder dialog from its cancel button. The dismiss listener then resets the form.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class FolderNameCancelListener implements View.OnClickListener {
	
	final FolderNameDialog dialog;
	
	FolderNameCancelListener(FolderNameDialog folderNameDialog) {
		dialog = folderNameDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.cancel();
	}

}
