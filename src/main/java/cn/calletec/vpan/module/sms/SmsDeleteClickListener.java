/*
 * Opens a confirmation dialog for deleting the messages shown in SmsDetailActivity and wires its
 * buttons to the confirm and cancel listeners. The deleting flag is set first, so repeated taps
 * open only one dialog. The cancel listener and the detail state handler's error codes clear the
 * flag.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.IAlertDialog;

final class SmsDeleteClickListener implements View.OnClickListener {
	final SmsDetailActivity activity;

	SmsDeleteClickListener(SmsDetailActivity smsDetailActivity) {
		this.activity=smsDetailActivity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.deleting) {
			activity.deleting = true;
			// smsList is filled only when the detail handler loads a conversation opened with a
			// password. Without it, a toast is shown and the flag is reset.
			if (activity.smsList != null) {
				activity.deleteDialog = new IAlertDialog(activity);
				activity.deleteDialog.setMessageText(activity.getString(R.string.backup_delete_message));
				activity.deleteDialog.setTitleText(activity.getString(R.string.system_message));
				activity.deleteDialog.setPositiveText(activity.getString(R.string.delete_data));
				activity.deleteDialog.setNegativeText(activity.getString(R.string.cancel));
				activity.deleteDialog.setPositiveListener(new SmsDeleteConfirmListener(this));
				activity.deleteDialog.setNegativeListener(new SmsDeleteCancelListener(this));
				// Outside touches are ignored, so the dialog closes only through its two buttons.
				activity.deleteDialog.setCanceledOnTouchOutside(false);
				activity.deleteDialog.show();
			} else {
				activity.deleting = false;
				Toast.makeText(activity, activity.getString(R.string.dialog_small_size),Toast.LENGTH_SHORT).show();
			}
		}
	}
}
