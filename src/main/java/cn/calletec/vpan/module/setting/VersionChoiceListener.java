/*
 * Records the version pick in the activity's density field and shows the check mark only on the
 * picked row. The standard row sets 1.5 and the high-density row sets 1.0. Clicks from any other
 * view change nothing.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.R;

/**
 * 版本选择监听
 * 
 */
final class VersionChoiceListener implements View.OnClickListener {

	final SettingVersionActivity activity;

	VersionChoiceListener(SettingVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.standard_layout) {
			activity.density = 1.5f;
			activity.standardCheck.setVisibility(View.VISIBLE);
			activity.highDensityCheck.setVisibility(View.GONE);
		}
		if (v.getId() == R.id.high_density_layout) {
			activity.density = 1.0f;
			activity.highDensityCheck.setVisibility(View.VISIBLE);
			activity.standardCheck.setVisibility(View.GONE);
		}
	}

}
