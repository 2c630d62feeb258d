/*
 * Asks the user to confirm deleting a list of paths. showConfirmDialog sets the delete button to a
 * DeleteClickListener that holds the paths and the cancel button to a DismissClickListener.
 * startTransfer hands the paths to a DeleteWorker. The fields are package-private, and this
 * instance goes to the listeners, the worker and the ResultHandler.
 */
package cn.calletec.vpan.common.ftp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.sqlite.VpanDBUtil;

import java.util.List;

public final class LocalDeletePrompt {
	Activity activity;
	boolean enabled;
	int mode;
	IAlertDialog alertDialog;
	Handler handler = new ResultHandler(this);
	DeleteCallback callback;
	VpanDBUtil dbUtil;
	Dialog dialog;

	public LocalDeletePrompt(Activity activity, int mode, Dialog dialog) {
		this.activity = activity;
		this.enabled = true;
		this.dialog = dialog;
		this.mode = mode;
		this.dbUtil = VpanDBUtil.getInstance(activity);
	}

	public final void setCallback(DeleteCallback callback) {
		this.callback = callback;
	}

	public final void showConfirmDialog(List<String> path) {
		// When the activity is finishing, no dialog is shown and the paths are not acted on here.
		if (!this.activity.isFinishing()) {
			this.alertDialog = new IAlertDialog(this.activity);
			this.alertDialog.setMessageText(this.activity.getString(R.string.delete_confirm));
			this.alertDialog.setTitleText(this.activity.getString(R.string.default_alert));
			this.alertDialog.setPositiveText(this.activity.getString(R.string.delete));
			this.alertDialog.setNegativeText(this.activity.getString(R.string.cancel));
			this.alertDialog.setPositiveListener(new DeleteClickListener(this, path));
			this.alertDialog.setNegativeListener(new DismissClickListener(this));
			// The dialog closes only through its two buttons.
			this.alertDialog.setCanceledOnTouchOutside(false); /*防止点击对话框外部时取消了Dialog*/
			this.alertDialog.show();
		}
	}

	/**
	 * Passes the paths to a new DeleteWorker and starts it at once, with no confirmation step.
	 */
	public final void startTransfer(List<String> paths) {
		DeleteWorker uploadWorker = new DeleteWorker(this, paths);
		uploadWorker.start();
	}
}
