/*
 * Receives the outcome of an FTP delete for VideoListActivity. On success it removes the adapter's
 * selected items from both lists and redraws. On failure it clears the cached videos, empties the
 * search box and reloads through a VideoLoadTask. Both callbacks do nothing once the activity's
 * executor is null or shut down.
 */
package cn.calletec.vpan.module.video;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.DeleteCallback;

import java.util.List;

/* 删除操作的回调 */
final class FtpTaskListener implements DeleteCallback {

	final VideoListActivity activity;

	public FtpTaskListener(VideoListActivity activity){
		this.activity=activity;
	}

	/* 删除成功回调 */
	@Override
	public void onDeleteFinished(List<String> files) {
		if (activity.executor != null && !activity.executor.isShutdown()) {
			// Both lists are trimmed by the same selection, so the filtered view and the full list
			// stay consistent without a reload.
			activity.allVideos.removeAll(activity.adapter.getSelectedItems());
			activity.videoList.removeAll(activity.adapter.getSelectedItems());
			activity.adapter.clearSelection();
			activity.adapter.setItems(activity.videoList);
			Toast.makeText(
					activity,
					activity.getString(R.string.delete_complete),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/* 删除失败回调 */
	@Override
	public void onDeleteFailed(List<String> files) {
		if (activity.executor != null && !activity.executor.isShutdown()) {
			activity.allVideos.clear();
			// The watcher is detached before the text is cleared so that emptying the box starts
			// no search; handler message 1 reattaches it after the reload.
			activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
			activity.searchEdit.setText("");
			Toast.makeText(
					activity,
					activity.getString(R.string.delete_failed),
					Toast.LENGTH_SHORT).show();
			activity.executor.execute(new VideoLoadTask(activity));
		}

	}
}
