/*
 * Closes the FTP task prompt when its "later" button is pressed.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class FtpTaskPromptCancelListener implements View.OnClickListener {

	final FtpTaskPromptDialog dialog;

	FtpTaskPromptCancelListener(FtpTaskPromptDialog ftptaskpromptdialog) {
		dialog = ftptaskpromptdialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

	}

}
