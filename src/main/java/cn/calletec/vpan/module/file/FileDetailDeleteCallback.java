/*
 * Receives ftpClient's delete results for FileDetailActivity and updates its lists and search box,
 * doing nothing once the activity is finishing.
 */
package cn.calletec.vpan.module.file;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;

import java.util.List;

final class FileDetailDeleteCallback implements DeleteListener {
	final FileDetailActivity activity;

	FileDetailDeleteCallback(FileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnectFailed() {
		if (!activity.isFinishing()) {
			Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onPartialFailure(List<FtpDeleteItem> deletes) {
		if (!activity.isFinishing()) {
			activity.selectedFiles.clear();
			// The search watcher is detached before the text is cleared, so clearing it starts no
			// search.
			activity.searchBox.removeTextChangedListener(activity.searchWatcher);
			activity.searchBox.setText("");
			Toast.makeText(activity, activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
			// Reloads the current folder with a freshly read password, so the list shows what the
			// failed delete left behind.
			new FileListLoadThread(activity,activity.areaType,activity.pathStack.isEmpty()?null:activity.pathStack.getLast(),VpanApplication.getPassword()).start();
		}
		
	}

	@Override
	public final void onDeleteSucceeded(List<FtpDeleteItem> deletes) {
		if (!activity.isFinishing()) {
			// The grid adapter's selection is taken as the deleted set. It is read before both
			// adapters clear their selections, and both adapters then receive the shortened
			// fileInfos.
			activity.selectedFiles.removeAll(activity.gridAdapter.getSelectedItems());
			activity.fileInfos.removeAll(activity.gridAdapter.getSelectedItems());
			activity.listAdapter.clearSelection();
			activity.gridAdapter.clearSelection();
			activity.listAdapter.setItems(activity.fileInfos);
			activity.gridAdapter.setItems(activity.fileInfos);
			Toast.makeText(activity, activity.getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();
		}
	}
}
