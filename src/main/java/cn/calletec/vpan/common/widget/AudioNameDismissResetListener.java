/*
 * Puts AudioNameChandeDialog's controls back when it is dismissed: the cancel button and name
 * field are enabled again, the progress bar is hidden and the text is cleared, so the next opening
 * starts from an empty, editable form.
 */
package cn.calletec.vpan.common.widget;

import android.content.DialogInterface;
import android.view.View;

final class AudioNameDismissResetListener implements android.content.DialogInterface.OnDismissListener {

	final AudioNameChandeDialog dialog;

	AudioNameDismissResetListener(AudioNameChandeDialog audionamechangedialog) {
		dialog = audionamechangedialog;
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		dialog.cancelButton.setEnabled(true);
		dialog.progressBar.setVisibility(View.GONE);
		dialog.nameEditText.setEnabled(true);
		dialog.nameEditText.setText("");
	}
}
