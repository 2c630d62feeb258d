package cn.calletec.vpan.common.widget;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.module.manager.FtpProgressManagerFragmentActivity;

final class FtpTaskPromptAltOpenListener implements View.OnClickListener {

	final FtpTaskPromptDialogAlt dialog;

	FtpTaskPromptAltOpenListener(FtpTaskPromptDialogAlt ftptaskpromptdialogalt) {
		dialog = ftptaskpromptdialogalt;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(dialog.activity,
				FtpProgressManagerFragmentActivity.class);
		intent.putExtra("intent_flag", 0);
		dialog.activity.startActivity(intent);
		dialog.dismiss();
	}
}
