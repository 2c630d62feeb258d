/*
 * Handles ftpTransfer's delete results for FileDetailActivity with the same list updates as
 * FileDetailDeleteCallback.
 */
package cn.calletec.vpan.module.file;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteCallback;

import java.util.List;

/**
 * Receives the results of LocalDeletePrompt operations. Each method does nothing once the activity is
 * finishing.
 */
final class FileDetailOperationCallback implements DeleteCallback {
	final FileDetailActivity activity;

	FileDetailOperationCallback(FileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDeleteFailed(List<String> deletes) {
		if (!activity.isFinishing()) {
			activity.selectedFiles.clear();
			// Detaching the watcher first keeps the cleared search text from starting a search.
			activity.searchBox.removeTextChangedListener(activity.searchWatcher);
			activity.searchBox.setText("");
			Toast.makeText(activity, activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
			// Reloads the current folder with a freshly read password, so the list shows what the
			// failed delete left behind.
			new FileListLoadThread(activity,activity.areaType,activity.pathStack.isEmpty()?null:activity.pathStack.getLast(),VpanApplication.getPassword()).start();
		}
	}

	@Override
	public final void onDeleteFinished(List<String> deletes) {
		if (!activity.isFinishing()) {
			// Removes the grid adapter's selected items from selectedFiles and fileInfos before
			// the selections are cleared, then gives the shorter fileInfos to both adapters.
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
