/*
 * Shows TipTextDialog over the dialog's context, cast to Activity. Any exception from the cast or
 * from show is printed and swallowed.
 */
package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.view.View;

/**
 * 登录对话框的帮助按钮处理
 */
final class LoginHelpClickListener implements View.OnClickListener {
	
	final LoginDialog dialog;
	
	LoginHelpClickListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			new TipTextDialog((Activity) dialog.context).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
