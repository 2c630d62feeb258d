/*
 * Keeps the rename field of VideoNameChandeDialog free of characters rejected by
 * VideoNameChandeDialog.filterIllegalChars. After each edit it filters the text and, if anything
 * changed, writes the filtered text back and shows a toast.
 */
package cn.calletec.vpan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class VideoNameTextWatcher implements TextWatcher {
	final VideoNameChandeDialog dialog;

	VideoNameTextWatcher(VideoNameChandeDialog videonamechangedialog) {
		dialog = videonamechangedialog;
	}

	public final void afterTextChanged(Editable editable) {
		String s = dialog.nameEditText.getText().toString();
		int i = dialog.nameEditText.getSelectionStart();
		// A cursor sitting at position 0 is moved to the end of the text.
		if (i == 0)
			dialog.nameEditText.setSelection(s.length());
		String s1 = VideoNameChandeDialog.filterIllegalChars(s);
		// setText runs this watcher again on the filtered text. The toast appears only on a pass
		// where filtering changed the text.
		if (!s.equals(s1)) {
			dialog.nameEditText.setText(s1);
			Toast.makeText(dialog.context, dialog.context.getString(R.string.name_illegal_chars), Toast.LENGTH_SHORT).show();
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
