/*
 * Puts VideoNameChandeDialog's controls back on dismiss: the confirm button and name field are
 * enabled again, the progress bar is hidden and the text is cleared, so the form opens empty next
 * time.
 */
package cn.calletec.vpan.common.widget;

import android.content.DialogInterface;
import android.view.View;

final class VideoNameDismissResetListener implements android.content.DialogInterface.OnDismissListener {
	final VideoNameChandeDialog dialog;

	VideoNameDismissResetListener(VideoNameChandeDialog videonamechangedialog) {
		dialog = videonamechangedialog;
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		dialog.confirmButton.setEnabled(true);
		dialog.progressBar.setVisibility(View.GONE);
		dialog.nameEditText.setEnabled(true);
		dialog.nameEditText.setText("");
	}
}
