/*
 * Runs on the looper of the thread that built it and turns DeleteWorker messages into UI. Message
 * 0 shows the owner's progress dialog. Message 1 closes that dialog and passes the deleted paths
 * to onDeleteFinished. Message 2 closes the dialog too; it then either reports the failures or,
 * when the owner's enabled flag is set, opens a retry dialog. That dialog's buttons lead to
 * LocalDeleteRetryClickListener and NotifyClickListener.
 */
package cn.calletec.vpan.common.ftp;

import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.IAlertDialog;

import java.util.List;

final class ResultHandler extends Handler {
	ResultHandler(LocalDeletePrompt promptHandler) {
		owner = promptHandler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the activity started finishing, or while no callback is set,
		// are dropped.
		if (!owner.activity.isFinishing() && owner.callback != null) {
			switch (msg.what) {
			case 0:
				if (owner.dialog != null && !owner.dialog.isShowing()) {
					owner.dialog.show();
				}
				break;
			case 1:
				List<String> list = null;
				if (msg.obj != null) {
					list = (List<String>) msg.obj;
				}
				if (owner.dialog != null && owner.dialog.isShowing()) {
					owner.dialog.dismiss();
				}
				owner.callback.onDeleteFinished(list);
				break;
			case 2:
				if (owner.dialog != null && owner.dialog.isShowing()) {
					owner.dialog.dismiss();
				}
				List<String> failItems = (List<String>) msg.obj;
				// With enabled off the user is never asked; the failures go straight to the
				// callback.
				if (!owner.enabled) {
					owner.callback.onDeleteFailed(failItems);
				} else {
					IAlertDialog dialog = new IAlertDialog(owner.activity);
					dialog.setMessageText(owner.activity
							.getString(R.string.items_failed_deleting));
					dialog.setTitleText(owner.activity.getString(R.string.General_title));
					dialog.setPositiveText(owner.activity.getString(
							R.string.retry_delete));
					dialog.setNegativeText(
							owner.activity.getString(R.string.notify_delete));
					dialog.setPositiveListener(new LocalDeleteRetryClickListener(this, failItems, dialog));
					dialog.setNegativeListener(new NotifyClickListener(this, failItems, dialog));
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				break;
			}
		}
	}

	final LocalDeletePrompt owner;

}
