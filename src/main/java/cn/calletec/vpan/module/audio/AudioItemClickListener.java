/*
 * Handles taps on rows of the audio list view in AudioListActivity. In selection mode a tap
 * toggles the item in both the list and the grid adapter so that the two views agree. Otherwise it
 * starts playback of the whole list and opens AudioPlayActivity on the tapped track.
 */
package cn.calletec.vpan.module.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class AudioItemClickListener implements AdapterView.OnItemClickListener {

    final AudioListActivity activity;

    AudioItemClickListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AudioBean item = (AudioBean) parent.getItemAtPosition(position);

        if (activity.audioListAdapter.isSelectionMode()) {
            activity.audioListAdapter.toggleSelection(item);
            activity.audioGridAdapter.toggleSelection(item);
            return;
        }
        else {
            MediaPlayService.startAudioPlayService(activity, activity.audioList);
            Bundle bundle = new Bundle();
            bundle.putSerializable("audioinfo", item);
            // Position counts header rows, so they are subtracted to give an index into the data.
            // With one header, a tap at position 3 sends 2.
            bundle.putInt("position", position - activity.audioListView.getHeaderViewsCount());
            activity.openActivity(AudioPlayActivity.class, bundle);
        }

    }

}
