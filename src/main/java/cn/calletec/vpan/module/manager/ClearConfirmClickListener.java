/*
 * Positive button of the clear-temp-files dialog: starts ClearTempFilesThread with the password
 * captured when the dialog was built, then dismisses the dialog.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;

final class ClearConfirmClickListener implements View.OnClickListener {
	 
	private final String password;
	final ProgressToolbarClickListener parent;
	ClearConfirmClickListener(ProgressToolbarClickListener parent, String password){
		this.parent = parent;
		this.password = password;
	}
	@Override
	public final void onClick(View v) {
		new ClearTempFilesThread(parent.activity, password).start();
		parent.activity.alertDialog.dismiss();
	}

}
