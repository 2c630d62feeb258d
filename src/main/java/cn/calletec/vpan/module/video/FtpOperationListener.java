/*
 * Receives the delete outcomes from the FtpDeleteController used by the remote list. Each callback
 * first checks that the activity's executor exists and is not shut down, so results that arrive
 * after a cancelled load or after onDestroy are ignored. On success the selected entries are
 * removed locally from the full list and the shown list. On partial failure the cached list is
 * discarded, the search box is cleared and the current folder is listed again from the server.
 */
package cn.calletec.vpan.module.video;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;

import java.util.List;

/**
 * 视频删除操作的回调监听器
 */
final class FtpOperationListener implements DeleteListener {

	final RemoteVideoListActivity activity;

	FtpOperationListener(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onDeleteSucceeded(List<FtpDeleteItem> successful) {
        if (activity.executor != null && !activity.executor.isShutdown())
        {
            //将更新操作的结果反映到列表上
            activity.allVideos.removeAll(activity.adapter.getSelectedItems());
            // Both lists lose the selected items so a filtered view and the full list stay
            // consistent. The adapter gets the list again, and the selection is cleared because
            // the selected entries no longer exist.
            activity.videoList.removeAll(activity.adapter.getSelectedItems());
            activity.adapter.setItems(activity.videoList);
            activity.adapter.clearSelection();
            Toast.makeText(activity,activity.getString(R.string.delete_ok), Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public final void onConnectFailed() {
        if (activity.executor != null && !activity.executor.isShutdown())
        {
            Toast.makeText(activity, activity.getString(R.string.delete_network_failed), Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public final void onPartialFailure(List<FtpDeleteItem> failed) {
        if (activity.executor != null && !activity.executor.isShutdown())
        {
            //清空全部视频列表
            activity.allVideos.clear();
            //清空搜索
            activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
            // The watcher is detached before the text is cleared, so setText("") does not start a
            // filter run over the just-emptied allVideos. Handler case 1 reattaches it once the
            // new listing arrives.
            activity.searchEdit.setText("");
            Toast.makeText(activity, activity.getString(R.string.delete_partly_failed), Toast.LENGTH_SHORT).show();
            // An empty path stack means the area root, which is passed as null. Otherwise the top
            // of the stack holds the full relative path of the current folder.
            activity.executor.execute(new FtpListRunnable(activity, activity.areaType, 
                    activity.pathStack.isEmpty() ? null : activity.pathStack.getLast(), 
                            VpanApplication.getPassword()));
        }
    }
}
