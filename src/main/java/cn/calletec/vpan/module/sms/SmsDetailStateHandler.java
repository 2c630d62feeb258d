/*
 * Shows delete progress on the detail screen from dialogHandler's codes. 20 shows the progress
 * dialog; 21 and 22 show a failure toast, clear deleting and dismiss the dialog. Messages are
 * ignored once the activity is finishing.
 */
package cn.calletec.vpan.module.sms;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class SmsDetailStateHandler extends Handler {
	final SmsDetailActivity activity;

	SmsDetailStateHandler(SmsDetailActivity smsDetailActivity) {
		this.activity = smsDetailActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			switch (msg.what) {
			case 20:
				activity.progressDialog.show();
				break;
			case 21:
				Toast.makeText(activity,
						activity.getString(R.string.bakcup_small_space),
						Toast.LENGTH_SHORT).show();
				activity.deleting = false;
				activity.progressDialog.dismiss();
				break;
			case 22:
				Toast.makeText(activity,
						activity.getString(R.string.delete_data_fail),
						Toast.LENGTH_SHORT).show();
				activity.deleting = false;
				activity.progressDialog.dismiss();
			default:
				break;
			}
		}
	}
}
