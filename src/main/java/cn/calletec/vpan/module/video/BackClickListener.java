/*
 * Handles the title-bar back button by closing the remote list activity outright, however deep the
 * folder stack is.
 */
package cn.calletec.vpan.module.video;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final RemoteVideoListActivity activity;

	BackClickListener(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
