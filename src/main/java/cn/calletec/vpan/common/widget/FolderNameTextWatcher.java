/*
 * Cleans the folder name after each edit. Text that contains disallowed characters is replaced
 * with its sanitized form, and a toast is shown. The before and during callbacks do nothing.
 */
package cn.calletec.vpan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class FolderNameTextWatcher implements TextWatcher {
	
	final FolderNameDialog dialog;
	
	FolderNameTextWatcher(FolderNameDialog folderNameDialog) {
		dialog = folderNameDialog;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String oldStr = dialog.nameEdit.getText().toString();
		int len = oldStr.length();
		int selectionStart = dialog.nameEdit.getSelectionStart();
		// If the cursor is at position 0, it moves to the end. len is measured before sanitizing.
		if (selectionStart == 0) {
			dialog.nameEdit.setSelection(len);
		}
		String name = FolderNameDialog.sanitizeName(oldStr);
		if (!oldStr.equals(name)) {
			// setText re-enters this method. The second pass finds the text already clean, so it
			// stops there: "a?b" becomes "ab", and the next call sees no change.
			dialog.nameEdit.setText(name);
			Toast.makeText(
					dialog.context,
					dialog.context
							.getString(R.string.name_illegal_chars),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
