/*
 * Closes VideoNameChandeDialog on click without checking or renaming anything.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class VideoNameDismissClickListener implements View.OnClickListener {
	final VideoNameChandeDialog dialog;

	VideoNameDismissClickListener(VideoNameChandeDialog videonamechangedialog) {
		dialog = videonamechangedialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
