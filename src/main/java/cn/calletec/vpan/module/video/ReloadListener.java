/*
 * Pull-to-refresh handler for VideoListActivity. It clears the search box without firing the
 * watcher, creates a new single-thread executor if the old one is missing or shut down, and queues
 * a VideoLoadTask.
 */
package cn.calletec.vpan.module.video;

import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

/**
 * 功能：视频列表刷新监听器
 */
final class ReloadListener implements OnRefreshListener {

	final VideoListActivity activity;

	public ReloadListener(VideoListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRefresh() {
		activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
		activity.searchEdit.setText("");
		// A shut-down executor rejects new tasks, so a fresh one must exist before execute.
		if(activity.executor==null||activity.executor.isShutdown()){
			activity.executor = Executors.newSingleThreadExecutor();
		}
		activity.executor.execute(new VideoLoadTask(activity));
	}

};
