/*
 * Click handler that closes the progress manager activity by calling finish on it.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final FtpProgressManagerFragmentActivity activity;

	FinishClickListener(FtpProgressManagerFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
