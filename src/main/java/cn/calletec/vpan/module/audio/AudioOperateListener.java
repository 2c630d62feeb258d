/*
 * Forwards each change in a play screen toggle's checked state to MediaPlayService as an operate
 * broadcast that carries the new state.
 */
package cn.calletec.vpan.module.audio;

import android.widget.CompoundButton;

import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class AudioOperateListener implements CompoundButton.OnCheckedChangeListener {
	final AudioPlayActivity activity;

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		MediaPlayService.sendOperateBroadcast(activity, checked);
	}
	
	AudioOperateListener(AudioPlayActivity activity) {
		this.activity = activity;
	}

}
