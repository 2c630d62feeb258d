/*
 * Handles pull-to-refresh on the remote list by re-listing the current folder. The search keyword
 * is cleared first so the fresh listing is not shown filtered.
 */
package cn.calletec.vpan.module.video;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

/**
 * 远程视频列表界面数据刷新的监听器
 */
final class RefreshListener implements OnRefreshListener {

	final RemoteVideoListActivity activity;

	RefreshListener(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
        //文件列表更新之前清除搜索关键字
        activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
        // The watcher is removed before the text is cleared so clearing does not start a filter
        // thread. Handler case 1 adds it back.
        activity.searchEdit.setText("");
        //重新启动刷新任务
        if (activity.executor == null || activity.executor.isShutdown())
        {
            // A cancelled load (LoadCancelListener) shuts the executor down, and a shut-down
            // executor rejects new tasks, so a fresh single-thread executor is created here.
            activity.executor = Executors.newSingleThreadExecutor();
        }
        activity.executor.execute(new FtpListRunnable(activity, activity.areaType, 
                activity.pathStack.isEmpty() ? null : activity.pathStack.getLast(), 
                        VpanApplication.getPassword()));
    }

}
