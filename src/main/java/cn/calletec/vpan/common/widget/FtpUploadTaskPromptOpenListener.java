/*
 * Handles the prompt's positive button: it starts FtpProgressManagerFragmentActivity with the
 * extra intent_flag set to 0, then closes the prompt.
 */
package cn.calletec.vpan.common.widget;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.module.manager.FtpProgressManagerFragmentActivity;

final class FtpUploadTaskPromptOpenListener implements View.OnClickListener {

	final FtpUploadTaskPromptDialog dialog;

	FtpUploadTaskPromptOpenListener(FtpUploadTaskPromptDialog promptDialog) {
		dialog = promptDialog;
	}

	@Override
	public final void onClick(View v) {

		// The activity the dialog was built with serves as the intent's context.
		Intent intent = new Intent(dialog.activity,
				FtpProgressManagerFragmentActivity.class);
		intent.putExtra("intent_flag", 0);
		dialog.activity.startActivity(intent);
		dialog.dismiss();
	}
}
