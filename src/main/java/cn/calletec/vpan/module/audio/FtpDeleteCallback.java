/*
 * Receives the outcome of an FTP delete and brings the activity's lists in line with it. Each
 * callback first returns if the executor is null or shut down, which is the state a cancelled
 * listing leaves behind, so late results change nothing.
 */
package cn.calletec.vpan.module.audio;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;

import java.util.List;

final class FtpDeleteCallback implements DeleteListener {
    final RemoteAudioListActivity activity;

    FtpDeleteCallback(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectFailed() {
        if (activity.executor == null || activity.executor.isShutdown()) {
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPartialFailure(List<FtpDeleteItem> results) {
        if (activity.executor == null || activity.executor.isShutdown()) {
            return;
        }
        // After a partial failure the remaining files are unknown here, so the lists are dropped
        // and the current folder is relisted. The watcher is detached first so that clearing the
        // search text starts no search thread.
        activity.filteredAudios.clear();
        activity.searchEdit.removeTextChangedListener(activity.textWatcher);
        activity.searchEdit.setText("");
        Toast.makeText(activity, activity.getString(R.string.delete_prt_success), Toast.LENGTH_SHORT).show();
        activity.executor.execute(new FtpListingTask(activity, activity.areaType, activity.pathStack.isEmpty() ? null : activity.pathStack.getLast(), VpanApplication.getPassword()));
    }

    @Override
    public final void onDeleteSucceeded(List<FtpDeleteItem> results) {
        if (activity.executor == null || activity.executor.isShutdown()) {
            return;
        }
        // After full success the selection is removed locally from both lists without another
        // listing. The items come from the grid adapter because both adapters hold the same
        // selection.
        activity.filteredAudios.removeAll(activity.audioGridAdapter.getSelectedItems());
        activity.audioList.removeAll(activity.audioGridAdapter.getSelectedItems());
        activity.audioListAdapter.clearSelection();
        activity.audioGridAdapter.clearSelection();
        activity.audioListAdapter.setItems(activity.audioList);
        activity.audioGridAdapter.setItems(activity.audioList);
        Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
    }
}
