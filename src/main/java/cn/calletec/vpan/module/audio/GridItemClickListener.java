/*
 * Handles taps on grid cells. In selection mode it toggles the item in both adapters. On a folder
 * it descends and relists, and on a file it starts playback of the current list and opens
 * AudioPlayActivity.
 */
package cn.calletec.vpan.module.audio;

import android.os.Bundle;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class GridItemClickListener implements com.plattysoft.ui.a {
    final RemoteAudioListActivity activity;

    GridItemClickListener(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        // The item is read from the grid adapter, which holds what the grid shows, so a tap during
        // a listing that has cleared audioList still finds it. There is no header offset, unlike
        // RemoteAudioItemClickListener.
        AudioBean audioInfo = (AudioBean) activity.audioGridAdapter.getItem(position);
        // Selection mode is read from the grid adapter here, while the list listener reads
        // activity.loadingDone. The edit button in ActionBarClickListener switches both together.
        if (activity.audioGridAdapter.isSelectionMode()) {
            activity.audioGridAdapter.toggleSelection(audioInfo);
            activity.audioListAdapter.toggleSelection(audioInfo);
        } else if (audioInfo.getExtraInfo() != null && audioInfo.getExtraInfo().getIsFolder()) {
            // pathStack holds full relative paths, for example "rock" and then "rock/live". The
            // last entry alone therefore names the folder to list.
            if (!activity.pathStack.isEmpty()) {
                activity.pathStack.add(activity.pathStack.getLast() + "/" + audioInfo.getAudioTitle());
            } else {
                activity.pathStack.add(audioInfo.getAudioTitle());
            }
            activity.executor.execute(new FtpListingTask(activity, activity.areaType, activity.pathStack.getLast(), VpanApplication.getPassword()));
        } else {
            // audioList becomes the playback service's list, and the grid position is passed
            // unchanged as the index, since the grid has no header rows.
            MediaPlayService.startAudioPlayService(activity, activity.audioList);
            Bundle extras = new Bundle();
            extras.putSerializable("audioinfo", audioInfo);
            extras.putInt("position", position);
            extras.putString("area_type", activity.areaType);
            activity.openActivity(AudioPlayActivity.class, extras);
        }
    }
}
