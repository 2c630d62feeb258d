/*
 * Confirm button of the download prompt built by FileListItemClickListener. It starts a
 * FileDownloadThread for the tapped file on the owner's activity and then dismisses the dialog
 * without waiting for the download.
 */
package cn.calletec.vpan.module.file;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.FileInfo;

final class ListDownloadConfirmListener implements View.OnClickListener {
	final FileListItemClickListener owner;
	private final FileInfo info;
	private final IAlertDialog dialog;

	ListDownloadConfirmListener(FileListItemClickListener fileItemClickListener, FileInfo fileInfo, IAlertDialog tipDialog) {
		this.owner = fileItemClickListener;
		this.info = fileInfo;
		this.dialog = tipDialog;
	}

	@Override
	public final void onClick(View v) {
		FileDownloadThread downLoadThread = new FileDownloadThread(
				owner.activity, info);
		downLoadThread.start();
		dialog.dismiss();
	}
}
