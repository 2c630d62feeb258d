/*
 * Turns message codes posted by the worker threads into UI on the looper this handler is bound to.
 * Code 0 shows the progress dialog; 1, 2 and 3 dismiss it and toast task-deletion success,
 * failure, or temp-file clearing success.
 */
package cn.calletec.vpan.module.manager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class ProgressHandler extends Handler {
	final FtpProgressManagerFragmentActivity activity;
	ProgressHandler(FtpProgressManagerFragmentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		// 如果activity已经没有执行下去则 跳出
		if (this.activity.isFinishing()) {
			// Once the activity is finishing, messages are ignored, so no dialog or toast is shown
			// on it.
			return;
		}

		switch (msg.what) {
		case 0:
			this.activity.progressDialog.show();
			break;
		case 1:
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity,
					this.activity.getString(R.string.delete_tasks_success),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity,
					this.activity.getString(R.string.delete_tasks_faild),
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity,
					this.activity.getString(R.string.clear_temp_files_success),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
