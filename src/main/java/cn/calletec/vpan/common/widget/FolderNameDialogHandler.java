/*
 * Handles FolderCreateThread's results on the dialog's thread. Code 11 clears busy, closes the
 * dialog and refreshes the list through the context, which must be a BaseActivity. Code 12 clears
 * busy, unlocks the form and shows a toast. Any other code is ignored.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;

/**
 * 文件夹Dialog Handler
 *
 */
final class FolderNameDialogHandler extends Handler {
	
	final FolderNameDialog dialog;
	
	FolderNameDialogHandler(FolderNameDialog folderNameDialog) {
		dialog = folderNameDialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// 创建完成，关闭对话框并刷新列表

			case 11:
				// busy is cleared first so that a later create can claim it.
				dialog.busy = false;

				dialog.dismiss();
				dialog.refreshList();
				break;

			// 创建失败

			case 12:
				dialog.busy = false;
				dialog.cancelButton.setEnabled(true);
				dialog.progressBar.setVisibility(View.GONE);
				dialog.nameEdit.setEnabled(true);
				dialog.nameEdit.clearFocus();

				// The failure toast uses the rename_failed string.
				Toast.makeText(
						dialog.context,
						dialog.context
								.getString(R.string.rename_failed),
						Toast.LENGTH_LONG).show();
				break;
		}
	}

}
