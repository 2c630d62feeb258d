/*
 * Closes the file detail activity when the clicked view is tapped, by calling finish on it.
 */
package cn.calletec.vpan.module.file;

import android.view.View;

// 销毁监听器
final class FinishClickListener implements View.OnClickListener {
	
	// 文件列表Activity
	final FileDetailActivity activity;
	
	FinishClickListener(FileDetailActivity caller) {
		this.activity = caller;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
