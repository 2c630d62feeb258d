/*
 * When a refresh is requested, queues an AlbumListLoader on the activity's executor.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

final class PhonePhotoAlbumLoadCallback implements OnRefreshListener {
	final PhonePhotoAlbumListActivity activity;

	PhonePhotoAlbumLoadCallback(PhonePhotoAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// A shut-down executor would reject the task, so a new single-thread one replaces it, and
		// loads then run one at a time.
		if (activity.executor == null || activity.executor.isShutdown()) {
			activity.executor = Executors.newSingleThreadExecutor();
		}
		activity.executor.execute(new AlbumListLoader(activity, (byte) 0));
	}
}
