/*
 * Routes clicks by view id: it toggles selection mode, starts a download, selects all shown
 * entries, and builds a delete prompt whose two buttons call back into this same listener. The
 * busy flag gates the download and delete requests. The confirm branch sets busy and hands copies
 * of the lists to SmsUploadDeleteThread.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.SmsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the mode, done, select-all and delete buttons of the backed-up SMS list, and the two
 * buttons of its delete prompt.
 */
final class RemoteSmsClickListener implements View.OnClickListener {
	final RemoteSmsListActivity activity;

	RemoteSmsClickListener(RemoteSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.mode_select:
			// Entering selection mode shows the bottom bar, hides the done icon and turns off
			// refresh on the list. Leaving reverses each of these, so the two branches must stay
			// mirrored.
			if (!activity.adapter.isSelectionMode()) {
				activity.adapter.enterSelectionMode();
				activity.bottomBar.setVisibility(View.VISIBLE);
				activity.selectDoneIcon.setVisibility(View.GONE);
				activity.selectModeButton.setImageResource(R.drawable.button_cancel_mode);
				activity.listView.setRefreshEnabled(false);
			} else {
				activity.adapter.exitSelectionMode();
				activity.bottomBar.setVisibility(View.GONE);
				activity.selectDoneIcon.setVisibility(View.VISIBLE);
				activity.selectModeButton.setImageResource(R.drawable.button_select_mode);
				activity.listView.setRefreshEnabled(true);
			}
			break;
		case R.id.selection_done_icon:
			// While busy is set, a second tap does nothing, so a running download is not started
			// twice.
			if (!activity.busy) {
				activity.busy = true;
				// The watcher is removed before the text is cleared, so setText("") does not start
				// a SmsSearchWatcher filter.
				activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
				activity.searchEdit.setText("");
				new SmsDownloadThread(activity, activity.getApplicationContext()).start();
			}
			break;
		case R.id.select_all:
			// Passes displayedSmsList, the filtered list, not remoteSmsList.
			activity.adapter.selectAll(activity.displayedSmsList);
			break;
		case R.id.delete2:
			// Delete is ignored while busy. With nothing selected, only a toast is shown and no
			// dialog is built.
			if (activity.busy) break;
			if (activity.adapter.getSelectedCount() == 0) {
				Toast.makeText(activity, activity.getString(R.string.hint_select_at_least_one_to_restore_backup),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// A new dialog is built on each request and kept in confirmDialog2, so the confirm and
			// cancel branches can dismiss it.
			activity.confirmDialog2 = new IAlertDialog(activity);
			activity.confirmDialog2.setTitleText(activity.getString(R.string.system_message));
			activity.confirmDialog2.setMessageText(activity.getString(R.string.backup_delete_message));
			activity.confirmDialog2.setPositiveText(activity.getString(R.string.delete_data));
			activity.confirmDialog2.setNegativeText(activity.getString(R.string.cancel));
			// The dialog's two buttons come back to this listener.
			activity.confirmDialog2.setPositiveListener(this);
			activity.confirmDialog2.setNegativeListener(this);
			activity.confirmDialog2.show();
			break;
		case R.id.dialog_confirm_btn:
			// For example, 10 backed-up entries with 3 selected gives a kept list of 7, and the
			// thread gets the 3 selected entries in a fresh list. Later selection changes
			// therefore do not reach the thread.
			activity.busy = true;
			// The index keeps every entry that is not deleted.
			List<SmsInfo> kept = new ArrayList<SmsInfo>(activity.remoteSmsList);
			kept.removeAll(activity.adapter.getSelectedItems());
			new SmsUploadDeleteThread(activity, activity.getApplicationContext(), activity.password,
					new ArrayList<SmsInfo>(activity.adapter.getSelectedItems()), kept).start();
			activity.confirmDialog2.dismiss();
			break;
		case R.id.dialog_cancel_btn:
			activity.confirmDialog2.dismiss();
			break;
		default:
			break;
		}
	}
}
