/*
 * Updates the audio play screen from the play broadcast. Flag 0 shows a new track's details, flag
 * 1 moves the progress bar and time labels, and any other flag, including a missing one, closes
 * the screen. Exceptions are printed and swallowed.
 */
package cn.calletec.vpan.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.calletec.vpan.common.util.FileSizeFormatter;
import cn.calletec.vpan.common.util.TimeFormatter;
import cn.calletec.vpan.entity.AudioBean;

final class AudioPlayReceiver extends BroadcastReceiver {
	final AudioPlayActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if ("cn.calletec.vpan.module.audio.AudioPlay".equals(intent
					.getAction())) {
				int flags = intent.getIntExtra("flag", -1);
				if (flags == 0) {
					AudioBean audio = (AudioBean) intent
							.getSerializableExtra("audioinfo");
					activity.titleView.setText(audio.getAudioTitle());
					if(audio.getAudioArtist() != null && audio.getAudioArtist().contains("unknown")) {
						activity.artistView.setText("");
					} else {
						activity.artistView.setText(audio.getAudioArtist());
					}
					activity.sizeView.setText(FileSizeFormatter.formatSize(audio.getAudioSize()));
					activity.progressBar.setProgress(0);
					// currentTimeView receives the track length and totalTimeView the elapsed
					// time, which starts at 00:00. A duration of -1 means unknown and leaves the
					// length label as it was.
					if(audio.getDuration() != -1) {
						String seekTime = TimeFormatter.formatMs(audio.getDuration());
						activity.currentTimeView.setText(seekTime);
					}
					// lastPosition keeps the track length for later progress updates and for
					// AudioSeekBarListener.
					activity.lastPosition = audio.getDuration();
					activity.totalTimeView.setText("00:00");
				} else if (flags == 1) {
					// progress is the seek bar value, while currentDuration is the elapsed time
					// passed through TimeFormatter.formatMs. With no known length, only 00:00 is
					// shown.
					int progress = intent.getIntExtra("progress", 0);
					activity.progressBar.setEnabled(true);
					activity.progressBar.setProgress(progress);
					if(activity.lastPosition != -1) {
						int currentPosition = intent.getIntExtra("currentDuration",0);
						String currentDuration = TimeFormatter.formatMs(currentPosition);
						activity.totalTimeView.setText(currentDuration);
						String totalTime = TimeFormatter.formatMs(activity.lastPosition);
						activity.currentTimeView.setText(totalTime);
					} else {
						activity.totalTimeView.setText("00:00");
					}
				} else {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private AudioPlayReceiver(AudioPlayActivity activity) {
		super();
		this.activity = activity;
	}

	AudioPlayReceiver(AudioPlayActivity activity, byte marker) {
		this(activity);
	}

}
