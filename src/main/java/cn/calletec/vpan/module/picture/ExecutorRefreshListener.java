/*
 * Starts an album reload on pull-to-refresh by queuing a PhotoAlbumLoader on the activity's
 * single-thread executor.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

/**
 * 单线程线程池.控件刷新监听器
 *
 */
final class ExecutorRefreshListener implements OnRefreshListener {



     final RemotePhotoAlbumListActivity activity;

	ExecutorRefreshListener(RemotePhotoAlbumListActivity MainActivity) {
		activity = MainActivity;
	}

	/* 加载相册列表  PhotoAlbumLoader */
	@Override
	public final void onRefresh() {
        // A null or shut-down executor, as AlbumLoadCancelListener leaves it, is replaced so
        // refresh works again after a cancel; on a live executor, loads queue one after another.
        if (activity.executor == null || activity.executor.isShutdown()) {
            activity.executor = Executors.newSingleThreadExecutor();
        }
        activity.executor.execute(new PhotoAlbumLoader(activity,this.activity.areaType, VpanApplication.getPassword()));
	}
}
