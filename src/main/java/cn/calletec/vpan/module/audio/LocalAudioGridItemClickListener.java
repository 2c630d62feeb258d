/*
 * Handles a tap on an item of the local audio grid. In selection mode it toggles the item in both
 * adapters. Otherwise it starts the playback service with the current audioList and opens
 * AudioPlayActivity with the tapped bean and its index.
 */
package cn.calletec.vpan.module.audio;

import android.os.Bundle;

import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class LocalAudioGridItemClickListener implements com.plattysoft.ui.a {
	final AudioListActivity activity;
	
	@Override
	public final void a(int index) {
		// The index points into audioList, which holds the possibly search-narrowed list the
		// adapters show.
		AudioBean audio = activity.audioList.get(index);
		if(activity.audioGridAdapter.isSelectionMode()) {
			activity.audioGridAdapter.toggleSelection(audio);
			activity.audioListAdapter.toggleSelection(audio);
		} else {
			MediaPlayService.startAudioPlayService(activity, activity.audioList);
	        Bundle bundle = new Bundle();
	        bundle.putSerializable("audioinfo", audio);
	        bundle.putInt("position", index);
	        activity.openActivity(AudioPlayActivity.class, bundle);
		}
		
	}
	
	LocalAudioGridItemClickListener(AudioListActivity activity) {
		this.activity = activity;
	}

}
