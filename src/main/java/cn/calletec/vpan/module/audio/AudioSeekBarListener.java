/*
 * Keeps the play screen's elapsed-time label in step with the seek bar, and sends the chosen
 * position to MediaPlayService when the drag ends.
 */
package cn.calletec.vpan.module.audio;

import android.widget.SeekBar;

import cn.calletec.vpan.common.util.TimeFormatter;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final AudioPlayActivity activity;

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is treated as a percentage of lastPosition: 25 on a 200000 ms track gives 50000
		// ms, which TimeFormatter then formats.
		if(activity.lastPosition != -1) {
			String currentDuration = TimeFormatter.formatMs((int) (progress
					* activity.lastPosition / 100.0f));
			activity.totalTimeView.setText(currentDuration);
		} else {
			activity.totalTimeView.setText("00:00");
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		MediaPlayService.sendProgressBroadcast(activity, seekBar.getProgress());
		
	}
	
	AudioSeekBarListener(AudioPlayActivity activity) {
		this.activity = activity;
	}

}
