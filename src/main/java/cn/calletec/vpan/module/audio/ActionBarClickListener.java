/*
 * Handles the action-bar and bottom-bar buttons of the remote music list by switching on the
 * clicked view's id and acting on shared fields of RemoteAudioListActivity. The activity's
 * refreshing flag works as a re-entrancy guard: it is set before the switch and cleared on most
 * paths, so a click that arrives while it is still set is ignored. Folder listing goes to the
 * activity's single-thread executor as an FtpListingTask, and delete or download runs on its own
 * RemoteAudioTransferThread. Copy, cut and paste go through the activity together with
 * GlobalState, which carries the chosen paths between folders.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.FolderNameDialog;

import java.util.concurrent.Executors;

final class ActionBarClickListener implements View.OnClickListener {
    final RemoteAudioListActivity activity;

    ActionBarClickListener(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are rejected while the flag is set. The reload path and the paths that start a
        // transfer return with the flag still set, so further clicks stay blocked until something
        // else clears it, such as ExecutorCancelListener.
        if (activity.refreshing) {
            return;
        }
        activity.refreshing = true;
        switch (v.getId()) {
            case R.id.bt_newfolder:
                // The dialog is given the folder to create in: the area's music directory plus the
                // current sub-path. For example, a pathStack ending in "rock/live" appends
                // "/rock/live", and at the root nothing is appended.
                String folderDir = FilePaths.buildPath(activity.areaType, "music");
                new FolderNameDialog(activity, "\u65b0\u5efa\u6587\u4ef6\u5939", folderDir + (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast())).show();
                break;
            case R.id.bt_edit:
                // loadingDone serves here as the selection-mode flag that
                // RemoteAudioItemClickListener also reads. Each press flips it and keeps both
                // adapters, the bottom bar, the button icon and pull-to-refresh in step.
                if (activity.loadingDone) {
                    activity.loadingDone = false;
                    activity.audioListAdapter.exitSelectionMode();
                    activity.audioGridAdapter.exitSelectionMode();
                    activity.bottomView.setVisibility(View.GONE);
                    activity.addButton.setImageResource(R.drawable.icon_edit);
                    activity.audioListView.setRefreshEnabled(true);
                    activity.audioGridView.setRefreshEnabled(true);
                } else {
                    activity.loadingDone = true;
                    activity.audioListAdapter.enterSelectionMode();
                    activity.audioGridAdapter.enterSelectionMode();
                    activity.bottomView.setVisibility(View.VISIBLE);
                    activity.addButton.setImageResource(R.drawable.icon_cancel);
                    activity.audioListView.setRefreshEnabled(false);
                    activity.audioGridView.setRefreshEnabled(false);
                }
                activity.refreshing = false;
                return;
            case R.id.reload:
                // The watcher is removed before the text is cleared, so setText("") does not start
                // an AudioSearchThread against a list that is about to be relisted.
                activity.searchEdit.removeTextChangedListener(activity.textWatcher);
                activity.searchEdit.setText("");
                // A cancelled listing leaves the executor shut down, so a fresh single-thread
                // executor is made before queuing. A null last entry lists the music root.
                if (activity.executor == null || activity.executor.isShutdown()) {
                    activity.executor = Executors.newSingleThreadExecutor();
                }
                activity.executor.execute(new FtpListingTask(activity, activity.areaType, activity.pathStack.isEmpty() ? null : activity.pathStack.getLast(), VpanApplication.getPassword()));
                return;
            case R.id.ibt_delete:
            case R.id.ibt_download_local:
                // Both adapters are checked because every selection toggle in these listeners is
                // applied to both.
                if (activity.audioGridAdapter.getSelectedCount() == 0 && activity.audioListAdapter.getSelectedCount() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.empty_list_tip), Toast.LENGTH_SHORT).show();
                } else if (activity.areaType.equals("private")) {
                    if (VpanApplication.isReady) {
                        activity.ftpLoginTask.setPassword(VpanApplication.getPassword());
                        new RemoteAudioTransferThread(activity, activity.areaType, VpanApplication.getPassword(), v.getId()).start();
                        return;
                    } else {
                        activity.loginDialog.show();
                    }
                } else if (VpanApplication.getPassword() != null) {
                    activity.ftpLoginTask.setPassword(VpanApplication.getPassword());
                    new RemoteAudioTransferThread(activity, activity.areaType, VpanApplication.getPassword(), v.getId()).start();
                    return;
                } else {
                    activity.networkDialog.show();
                }
                break;
            case R.id.ibt_select_all:
                // Both adapters toggle against filteredAudios, the full folder listing, rather
                // than the search-narrowed audioList.
                activity.audioListAdapter.toggleSelectAll(activity.filteredAudios);
                activity.audioGridAdapter.toggleSelectAll(activity.filteredAudios);
                break;
            case R.id.ibt_cut:
                if (activity.audioGridAdapter.getSelectedCount() == 0 && activity.audioListAdapter.getSelectedCount() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.empty_list_tip), Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // The "cut" tag is handed to the activity's cache. At paste time any title
                    // other than "copy" leads to moveFiles.
                    activity.cacheAudioList("cut");
                    activity.refreshing = false;
                    return;
                }
            case R.id.ibt_copy:
                if (activity.audioGridAdapter.getSelectedCount() == 0 && activity.audioListAdapter.getSelectedCount() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.empty_list_tip), Toast.LENGTH_LONG).show();
                    break;
                } else {
                    activity.cacheAudioList("copy");
                    activity.refreshing = false;
                    return;
                }
            case R.id.ibt_paste:
                // The paste target is "/media/<area>/music" plus the current sub-path. For
                // example, area "private" with last entry "rock" gives
                // "/media/private/music/rock". The source folder and the names come from
                // GlobalState.
                if (GlobalState.getSelectedPaths().size() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.content_is_empty), Toast.LENGTH_LONG).show();
                } else {
                    activity.progressDialog.show();
                    GlobalState.setCurrentName("/media/" + activity.areaType + "/" + "music" + (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast()));
                    if (GlobalState.getCurrentTitle().equals("copy")) {
                        activity.copyFiles(GlobalState.getCurrentPath(), GlobalState.getCurrentName(), GlobalState.getSelectedPaths());
                    } else {
                        activity.moveFiles(GlobalState.getCurrentPath(), GlobalState.getCurrentName(), GlobalState.getSelectedPaths());
                    }
                }
                break;
            default:
                return;
        }
        // The break paths reach this line and release the guard: new folder, an empty selection,
        // the dialog branches, select all, and paste.
        activity.refreshing = false;
    }
}
