package cn.calletec.vpan.common.widget;

import android.view.View;

final class FtpTaskPromptAltCancelListener implements View.OnClickListener {
	
	final FtpTaskPromptDialogAlt dialog;
	
	FtpTaskPromptAltCancelListener(FtpTaskPromptDialogAlt ftptaskpromptdialogalt) {
		dialog = ftptaskpromptdialogalt;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

	}

}
