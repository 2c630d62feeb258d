/*
 * Closes the backed-up SMS list screen by finishing its activity when the attached view is
 * clicked.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;

final class RemoteSmsBackListener implements View.OnClickListener {
	final RemoteSmsListActivity activity;

	RemoteSmsBackListener(RemoteSmsListActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
