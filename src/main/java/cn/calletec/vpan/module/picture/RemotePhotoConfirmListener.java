/*
 * Closes the remote photo list with RESULT_OK and returns pageIndex to the caller under the extra
 * "deleteCount".
 */
package cn.calletec.vpan.module.picture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class RemotePhotoConfirmListener implements View.OnClickListener {
	final RemotePhotoListActivity activity;

	RemotePhotoConfirmListener(RemotePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("deleteCount", activity.pageIndex);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
