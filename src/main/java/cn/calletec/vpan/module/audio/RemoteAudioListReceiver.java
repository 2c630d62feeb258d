/*
 * Redraws both adapters of the remote audio screen when its list broadcast arrives; any exception
 * is printed and swallowed.
 */
package cn.calletec.vpan.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RemoteAudioListReceiver extends BroadcastReceiver {
	final RemoteAudioListActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if ("cn.calletec.vpan.module.audio.RemoteAudioList".equals(intent.getAction())) {
				activity.audioGridAdapter.notifyDataSetChanged();
				activity.audioListAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private RemoteAudioListReceiver(RemoteAudioListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Delegates to the private constructor; the byte argument is not read.
	 */
	RemoteAudioListReceiver(RemoteAudioListActivity activity, byte marker) {
		this(activity);
	}

}
