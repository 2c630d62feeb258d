/*
 * Shows a TipTextDialog with the advice tip text whenever the bound view is clicked, building a
 * new dialog on each click for the SettingAdviceActivity it was given.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.TipTextDialog;

final class AdviceClickListener implements View.OnClickListener {
	final SettingAdviceActivity activity;
	AdviceClickListener(SettingAdviceActivity settingAdviceActivity) {
		activity = settingAdviceActivity;
	}
	@Override
	public void onClick(View v) {
		TipTextDialog dialog=new TipTextDialog(activity);
		dialog.setContentText(activity.getString(R.string.tip_content_advice));
		dialog.show();
	}
}
