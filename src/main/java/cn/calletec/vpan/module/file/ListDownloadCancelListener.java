/*
 * Cancel button of the download prompt built by FileListItemClickListener; it only dismisses the
 * dialog, so no download starts.
 */
package cn.calletec.vpan.module.file;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

final class ListDownloadCancelListener implements View.OnClickListener {
	final FileListItemClickListener owner;
	private final IAlertDialog dialog;

	ListDownloadCancelListener(FileListItemClickListener fileItemClickListener, IAlertDialog tipDialog) {
		this.owner = fileItemClickListener;
		this.dialog = tipDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
