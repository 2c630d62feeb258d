/*
 * Records which sleep time row was tapped in the screen's selectedSeconds and redraws the check
 * marks.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.R;

final class SleepTimeOptionListener implements View.OnClickListener{
    
	final SettingSleepTimeActivity activity;
	
	SleepTimeOptionListener(SettingSleepTimeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View source){
		if (source.getId() == R.id.option_300_layout) {
			activity.selectedSeconds = 300;
		}
		if (source.getId() == R.id.option_600_layout) {
			activity.selectedSeconds = 600;
		}
		if (source.getId() == R.id.option_900_layout) {
			activity.selectedSeconds = 900;
		}
		if (source.getId() == R.id.option_1800_layout) {
			activity.selectedSeconds = 1800;
		}
		if (source.getId() == R.id.option_86400_layout) {
			activity.selectedSeconds = 86400;
		}
		// Example: tapping the 600 row sets 600, and then only the 600 mark shows; the marks are
		// redrawn even when that row was already selected.
		SettingSleepTimeActivity.showSelectedTime(activity, activity.selectedSeconds);
	}
}
