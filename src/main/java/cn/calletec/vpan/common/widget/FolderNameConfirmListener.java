/*
 * Validates the typed folder name when confirm is pressed, then starts a FolderCreateThread.
 * Clicks are ignored while busy is set.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class FolderNameConfirmListener implements View.OnClickListener {
	
	final FolderNameDialog dialog;
	
	FolderNameConfirmListener(FolderNameDialog folderNameDialog) {
		dialog = folderNameDialog;
	}

	@Override
	public final void onClick(View v) {
		if (!dialog.busy) {
			// A leading space is checked before any trimming, so " a" gets the leading-space
			// message instead of being trimmed.
			if (dialog.nameEdit.getText().toString().startsWith(" ")) {
				Toast.makeText(
						dialog.context,
						dialog.context
								.getString(R.string.name_begin_space),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Blank or whitespace-only input shows the same message used for over-long names.
			if (dialog.nameEdit.getText().toString().trim().equals("")) {
				// Toast提示：不能为空
				Toast.makeText(
						dialog.context,
						dialog.context
								.getString(R.string.name_empty_or_long),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			String name = dialog.nameEdit.getText().toString().trim();
			// The limit applies after trimming: 30 characters pass, 31 are rejected.
			if (dialog.nameEdit.getText().toString().trim().length() > 30) {
				// Toast提示：超过字数
				Toast.makeText(
						dialog.context,
						dialog.context
								.getString(R.string.name_empty_or_long),
						Toast.LENGTH_SHORT).show();
			} else {
				
				dialog.cancelButton.setEnabled(false);
				
				// busy is claimed inside the thread, not here. A second click before the thread
				// runs starts another thread, which then exits without acting.
				Thread x = new FolderCreateThread(dialog, 
						dialog.currentPath, name);
				x.start();
				// The dialog closes at once. The outcome arrives later through the handler, where
				// 11 refreshes the list.
				dialog.dismiss();
			}
		}
	}

}
