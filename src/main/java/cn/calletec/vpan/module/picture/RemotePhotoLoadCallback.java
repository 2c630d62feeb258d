/*
 * On refresh, queues a RemotePhotoLoadTask with the current password on the activity's executor.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

final class RemotePhotoLoadCallback implements OnRefreshListener {
	final RemotePhotoListActivity activity;

	RemotePhotoLoadCallback(RemotePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// A shut-down executor, such as the one the cancel listener leaves, would reject the task,
		// so a new single-thread executor is created first.
		if (activity.executor == null || activity.executor.isShutdown()) {
			activity.executor = Executors.newSingleThreadExecutor();
		}
		activity.executor.execute(new RemotePhotoLoadTask(activity, VpanApplication.getPassword()));
	}
}
