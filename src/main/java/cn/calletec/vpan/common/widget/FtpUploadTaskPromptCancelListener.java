/*
 * Closes the upload-task prompt when its negative button, which shows the ftp_prompt_ok text, is
 * pressed; nothing else happens.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class FtpUploadTaskPromptCancelListener implements View.OnClickListener {
	
	final FtpUploadTaskPromptDialog dialog;
	
	FtpUploadTaskPromptCancelListener(FtpUploadTaskPromptDialog promptDialog) {
		dialog = promptDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

	}

}
