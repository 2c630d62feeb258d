/*
 * Handles the delete dialog's cancel button: it clears the detail activity's deleting flag so
 * delete can be tapped again, then dismisses the dialog.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;

final class SmsDeleteCancelListener implements android.view.View.OnClickListener {
	final SmsDeleteClickListener owner;
	SmsDeleteCancelListener(SmsDeleteClickListener clickListener) {
		this.owner=clickListener;
	}
	@Override
	public final void onClick(View v) {
		owner.activity.deleting = false;
		owner.activity.deleteDialog.dismiss();
	}

}
