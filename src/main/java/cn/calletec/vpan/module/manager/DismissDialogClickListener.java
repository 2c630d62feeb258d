/*
 * Negative button of the clear-temp-files dialog; it only dismisses the activity's shared alert
 * dialog.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

	final ProgressToolbarClickListener parent;
	DismissDialogClickListener(ProgressToolbarClickListener parent){
		this.parent = parent;
	}
	@Override
	public final void onClick(View v) {
		parent.activity.alertDialog.dismiss();
	}

}
