/*
 * Reacts to the outcome of an FTP delete on the audio list screen. A failure resets the search and
 * reloads the whole list through AudioLoadTask. A success drops the selected beans from both lists
 * and redraws both adapters. Each path acts only while the activity's executor exists and is not
 * shut down.
 */
package cn.calletec.vpan.module.audio;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.DeleteCallback;

import java.util.List;

final class AudioFtpTaskCallback implements DeleteCallback {
	final AudioListActivity activity;

	@Override
	public final void onDeleteFailed(List<String> srcFilesWillDelete) {
		if(activity.executor != null && !activity.executor.isShutdown()) {
			activity.filteredAudios.clear();
			// The watcher is detached before the text is cleared, so clearing it starts no search;
			// the handler attaches it again when the reload succeeds.
			activity.searchEdit.removeTextChangedListener(activity.textWatcher);
			activity.searchEdit.setText("");
			Toast.makeText(activity, activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
			activity.executor.execute(new AudioLoadTask(activity, activity.areaType));
		}
	}

	@Override
	public final void onDeleteFinished(List<String> srcFilesWillDelete) {
		if(activity.executor != null && !activity.executor.isShutdown()) {
			// Removal has to come before clearSelection, because the grid adapter's selection is
			// what names the deleted beans.
			activity.filteredAudios.removeAll(activity.audioGridAdapter.getSelectedItems());
			activity.audioList.removeAll(activity.audioGridAdapter.getSelectedItems());
			activity.audioListAdapter.clearSelection();
			activity.audioGridAdapter.clearSelection();
			activity.audioListAdapter.setItems(activity.audioList);
			activity.audioGridAdapter.setItems(activity.audioList);
			Toast.makeText(activity, activity.getString(R.string.delete_finished), Toast.LENGTH_SHORT).show();
		}
	}
	
	AudioFtpTaskCallback(AudioListActivity activity) {
		this.activity = activity;
	}

}
