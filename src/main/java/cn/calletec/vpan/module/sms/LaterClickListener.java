/*
 * Handles the "back up later" button of the backup reminder dialog by recording the current time
 * as the last backup time and closing the dialog.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.IAlertDialog;

/**
 * 稍后备份点击监听器
 */
class LaterClickListener implements View.OnClickListener {
	
	final LocalSmsListActivity activity;
	LaterClickListener(LocalSmsListActivity activity, SharedPreferencesUtil prefsUtil, IAlertDialog alertDialog) {
		this.activity = activity;this.prefsUtil = prefsUtil;this.alertDialog = alertDialog;
	}
	private final IAlertDialog alertDialog;
	private final SharedPreferencesUtil prefsUtil;
	
	/**
	 * The stamp restarts the seven-day interval that LocalSmsHandler checks, so the reminder is
	 * held back for another week although nothing was backed up.
	 */
	@Override
	public final void onClick(View v) {prefsUtil.putLong2("sms_last_backup", System.currentTimeMillis());alertDialog.dismiss();}
}
