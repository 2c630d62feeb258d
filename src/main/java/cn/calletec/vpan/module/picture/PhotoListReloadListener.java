/*
 * Pull-to-refresh handler that queues a PhotoListLoader on the activity's executor. If the
 * executor is missing or shut down, it first creates a new single-thread executor, so queued loads
 * run one at a time.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

final class PhotoListReloadListener implements OnRefreshListener {
	final PhonePhotoListActivity activity;

	PhotoListReloadListener(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		if ((this.activity.executor == null) || (this.activity.executor.isShutdown())) {
			this.activity.executor = Executors.newSingleThreadExecutor();
		}
		this.activity.executor.execute(new PhotoListLoader(this.activity, (byte) 0));
	}
}
