/*
 * Opens FtpProgressManagerFragmentActivity from the prompt's activity, then closes the prompt.
 */
package cn.calletec.vpan.common.widget;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.module.manager.FtpProgressManagerFragmentActivity;

final class FtpTaskPromptOpenListener implements View.OnClickListener {

	final FtpTaskPromptDialog dialog;

	FtpTaskPromptOpenListener(FtpTaskPromptDialog ftptaskpromptdialog) {
		dialog = ftptaskpromptdialog;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(dialog.activity,
				FtpProgressManagerFragmentActivity.class);
		// Passes an extra named intent_flag with value 1 for the started activity to read.
		intent.putExtra("intent_flag", 1);
		dialog.activity.startActivity(intent);
		dialog.dismiss();
	}
}
