/*
 * Closes the audio list screen when the back view is clicked.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;

final class AudioListBackListener implements View.OnClickListener {
	final AudioListActivity activity;

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	
	AudioListBackListener(AudioListActivity activity) {
		this.activity = activity;
	}

}
