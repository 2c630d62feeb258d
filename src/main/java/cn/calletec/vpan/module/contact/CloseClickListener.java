/*
 * Click handler that finishes LocalContactActivity, closing the local contacts screen.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final LocalContactActivity activity;

	CloseClickListener(LocalContactActivity localContactActivity) {
		this.activity = localContactActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
