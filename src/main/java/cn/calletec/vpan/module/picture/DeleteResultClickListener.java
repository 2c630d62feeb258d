/*
 * Click handler that finishes the photo list with RESULT_OK (-1). It passes the pageIndex count
 * built up by PhotoDeleteCallback back under the extra "deleteCount".
 */
package cn.calletec.vpan.module.picture;

import android.content.Intent;
import android.view.View;

final class DeleteResultClickListener implements View.OnClickListener {
	final PhonePhotoListActivity activity;

	DeleteResultClickListener(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("deleteCount", this.activity.pageIndex);

		this.activity.setResult(-1, intent);
		this.activity.finish();
	}
}
