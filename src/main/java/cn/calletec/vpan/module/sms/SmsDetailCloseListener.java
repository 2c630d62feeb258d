/*
 * Finishes the conversation detail activity when its close button is clicked.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;

final class SmsDetailCloseListener implements View.OnClickListener {
	final SmsDetailActivity activity;
	SmsDetailCloseListener(SmsDetailActivity smsDetailActivity) {
		this.activity=smsDetailActivity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
