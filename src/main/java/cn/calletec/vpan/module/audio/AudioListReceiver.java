/*
 * Redraws both audio adapters when the audio list broadcast arrives, printing rather than
 * rethrowing any exception.
 */
package cn.calletec.vpan.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AudioListReceiver extends BroadcastReceiver {
	final AudioListActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if ("cn.calletec.vpan.module.audio.AudioList".equals(intent.getAction())) {
				activity.audioGridAdapter.notifyDataSetChanged();
				activity.audioListAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private AudioListReceiver(AudioListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Delegates to the private constructor; the byte argument is not read.
	 */
	AudioListReceiver(AudioListActivity activity, byte marker) {
		this(activity);
	}

}
