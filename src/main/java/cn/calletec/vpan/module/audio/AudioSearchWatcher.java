/*
 * Starts a LocalAudioSearchThread for each edit of the search text, lowercasing the keyword first.
 */
package cn.calletec.vpan.module.audio;

import android.text.Editable;
import android.text.TextWatcher;

final class AudioSearchWatcher implements TextWatcher {
	final AudioListActivity activity;

	@Override
	public final void afterTextChanged(Editable s) {
		String keyWord = s.toString().toLowerCase();
		Thread thread = new LocalAudioSearchThread(this, keyWord);
		// The activity's lastPosition is set to the new thread's id before it starts, so any older
		// search thread finds itself stale and stops.
		activity.lastPosition = thread.getId();
		thread.start();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	
	AudioSearchWatcher(AudioListActivity activity) {
		this.activity = activity;
	}

}
