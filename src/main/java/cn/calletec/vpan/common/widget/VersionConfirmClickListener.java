/*
 * Saves the choice made in VersionSelectDialog: 1.5 if version15Button is checked, otherwise 1.0.
 * The value is stored under "vpan_version" through SharedPreferencesUtil and also written to
 * VpanApplication.scaleFactor, which the NativeClass calls elsewhere in this code receive. Then
 * the dialog closes.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;

final class VersionConfirmClickListener implements View.OnClickListener {
	final VersionSelectDialog dialog;

	VersionConfirmClickListener(VersionSelectDialog versionselectdialog) {
		dialog = versionselectdialog;
	}

	public final void onClick(View view) {
		SharedPreferencesUtil config = new SharedPreferencesUtil(dialog.activity);
		if (dialog.version15Button.isChecked()) {
	    	config.putFloat2("vpan_version",1.5f);
	    	VpanApplication.scaleFactor = 1.5f;
		}else{
			config.putFloat2("vpan_version",1.0f);
			VpanApplication.scaleFactor = 1.0f;
		}
		
		dialog.dismiss();
	}
}
