/*
 * Click handler for the OK button of the info dialog built by PhotoInfoLongClickListener; it only
 * dismisses the dialog it was given.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

final class InfoDialogDismissListener implements View.OnClickListener {
	final PhotoInfoLongClickListener infoOwner;
	private final IAlertDialog dialog;

	InfoDialogDismissListener(PhotoInfoLongClickListener infoOwner,
			IAlertDialog dialog) {
		this.infoOwner = infoOwner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
