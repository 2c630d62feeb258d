/*
 * Dismisses the PasswordDialog on cancel, and PasswordDismissListener then empties its password
 * field.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

//wifiInfoDialog的按钮
final class PasswordCancelListener implements View.OnClickListener{
	final PasswordDialog dialog;

	PasswordCancelListener(PasswordDialog passwordDialog) {
		dialog = passwordDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
