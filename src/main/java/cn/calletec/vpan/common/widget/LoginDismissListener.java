/*
 * Returns the login dialog to its idle state on each dismissal: busy is cleared, the hint is
 * shown, the form is hidden, the input is enabled and emptied, and the close button is enabled.
 */
package cn.calletec.vpan.common.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * 登录对话框关闭监听器
 *
 */
final class LoginDismissListener implements android.content.DialogInterface.OnDismissListener {
	
	final LoginDialog dialog;
	
	LoginDismissListener(LoginDialog loginDialog) {
		dialog = loginDialog;
	}

	@Override
	public final void onDismiss(DialogInterface arg0) {
		
		// A check thread still fetching will see busy false afterwards and report code 2 without
		// comparing the password.
		dialog.busy = false;
		dialog.hintText.setVisibility(View.VISIBLE);
		dialog.formLayout.setVisibility(View.GONE);
		dialog.inputEditText.setEnabled(true);
		dialog.inputEditText.setText("");
		dialog.closeButton.setEnabled(true);
	}

}
