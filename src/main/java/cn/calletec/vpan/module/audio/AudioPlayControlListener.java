/*
 * Sends previous-track or next-track requests to MediaPlayService from the play screen's buttons;
 * other view ids are ignored.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class AudioPlayControlListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.audio_list_previous_button:
			// The seek bar stays disabled until AudioPlayReceiver gets the next progress update
			// and enables it again.
			activity.progressBar.setEnabled(false);
			activity.backgroundCheck.setChecked(false);
			MediaPlayService.sendPreviousBroadcast(activity);
			break;
		case R.id.audio_list_next_button:
			activity.progressBar.setEnabled(false);
			activity.backgroundCheck.setChecked(false);
			MediaPlayService.sendNextBroadcast(activity);
			break;
		default:
			break;
		}
	}
	
	AudioPlayControlListener(AudioPlayActivity activity) {
		this.activity = activity;
	}
	
	final AudioPlayActivity activity;
}
