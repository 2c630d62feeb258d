/*
 * Closes the audio play screen when the back view is clicked.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;

final class AudioPlayBackListener  implements View.OnClickListener {
	final AudioPlayActivity activity;
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
	AudioPlayBackListener(AudioPlayActivity activity) {
		this.activity = activity;
	}

}
