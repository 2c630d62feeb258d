/*
 * On confirm, starts SmsInsertThread with the detail activity and its loaded smsList, then
 * dismisses the dialog, leaving deleting set.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;

final class SmsDeleteConfirmListener implements View.OnClickListener {
	final SmsDeleteClickListener owner;
	SmsDeleteConfirmListener(SmsDeleteClickListener clickListener) {
		this.owner=clickListener;
	}
	@Override
	public final void onClick(View v) {
		new SmsInsertThread(owner.activity,owner.activity,owner.activity.smsList,(byte) 0).start();
		owner.activity.deleteDialog.dismiss();
	}
}
