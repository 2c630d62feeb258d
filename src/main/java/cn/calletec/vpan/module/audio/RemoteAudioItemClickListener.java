/*
 * Handles row taps in the list view with the same three outcomes as the grid listener: toggle
 * selection, descend into a folder, or play a file.
 */
package cn.calletec.vpan.module.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class RemoteAudioItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteAudioListActivity activity;

    RemoteAudioItemClickListener(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // getItemAtPosition works in list-view positions, which count header views. The item
        // lookup therefore needs no adjustment, while the play index below does.
        AudioBean audioInfo = (AudioBean) parent.getItemAtPosition(position);
        // loadingDone is the selection-mode flag set by the edit button in ActionBarClickListener.
        // Both adapters are toggled so their selections match.
        if (activity.loadingDone) {
            activity.audioListAdapter.toggleSelection(audioInfo);
            activity.audioGridAdapter.toggleSelection(audioInfo);
            return;
        }
        if (audioInfo.getExtraInfo() != null && audioInfo.getExtraInfo().getIsFolder()) {
            if (!activity.pathStack.isEmpty()) {
                // The new entry extends the current sub-path, for example "rock" and then
                // "rock/live", and the listing task is given that full path.
                activity.pathStack.add(activity.pathStack.getLast() + "/" + audioInfo.getAudioTitle());
            } else {
                activity.pathStack.add(audioInfo.getAudioTitle());
            }
            activity.executor.execute(new FtpListingTask(activity, activity.areaType, activity.pathStack.getLast(), VpanApplication.getPassword()));
            return;
        }
        MediaPlayService.startAudioPlayService(activity, activity.audioList);
        Bundle extras = new Bundle();
        extras.putSerializable("audioinfo", audioInfo);
        // The header count is subtracted so the index matches the item's place in the data. With
        // one header, tapping row 3 sends position 2.
        extras.putInt("position", position - activity.audioListView.getHeaderViewsCount());
        extras.putString("area_type", activity.areaType);
        activity.openActivity(AudioPlayActivity.class, extras);
    }
}
