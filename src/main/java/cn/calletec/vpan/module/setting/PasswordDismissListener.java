/*
 * Empties the PasswordDialog's password field on every dismiss, by cancel or by confirm, so no
 * typed text carries over.
 */
package cn.calletec.vpan.module.setting;

import android.content.DialogInterface;

final class PasswordDismissListener implements DialogInterface.OnDismissListener{
	final PasswordDialog dialog;

	PasswordDismissListener(PasswordDialog passwordDialog) {
		dialog = passwordDialog;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		dialog.passwordInput.setText("");
	}
}
