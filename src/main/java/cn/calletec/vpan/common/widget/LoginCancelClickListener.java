/*
 * Closes the login dialog. LoginDismissListener then clears busy and resets the form.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

/**
 * 登录对话框的取消按钮处理
 *
 */
final class LoginCancelClickListener implements View.OnClickListener {
	
	final LoginDialog dialog;
	
	LoginCancelClickListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}	

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
