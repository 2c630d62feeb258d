/*
 * Switches the audio screen between list and grid display when the view mode changes.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;

import cn.calletec.vpan.common.widget.ViewModeListener;

final class AudioListTabListener implements ViewModeListener {
	final AudioListActivity activity;
	
	@Override
	public final void onViewModeChanged(int viewMode) {
		activity.viewMode = viewMode;
		// Mode 1 shows the list view and any other value shows the grid; the mode is stored on the
		// activity first.
		if (viewMode == 1) {
            activity.audioListView.setVisibility(View.VISIBLE);
            activity.audioGridView.setVisibility(View.GONE);
        } else {
        	activity.audioListView.setVisibility(View.GONE);
        	activity.audioGridView.setVisibility(View.VISIBLE);
        }		
	}
	
	AudioListTabListener(AudioListActivity activity) {
		this.activity = activity;
	}

}
