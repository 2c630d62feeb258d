/*
 * Applies list-screen UI changes on the handler's thread, chosen by the message's what code, and
 * ignores every message once the activity is finishing. The codes cover loading start (0), a
 * successful load with the search box (1), a failed load (2), a load with only the search icon
 * (3), delete progress (10), delete success (11), delete failure (12), resetting the adapter data
 * with a toast when it is empty (100), and showing the login (1023) or network (1024) dialog.
 */
package cn.calletec.vpan.module.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;

/**
 * 短信列表主线程 Handler，用于更新 UI
 */
final class SmsListHandler extends Handler {

	final RemoteSmsListActivity activity;

	SmsListHandler(RemoteSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		switch (msg.what) {
		case 0:
			activity.selectModeButton.setVisibility(View.GONE);
			if (!activity.listView.isRefreshing()) {
				activity.progressDialog.show();
			}
			break;
		case 1: {
			activity.selectModeButton.setVisibility(View.VISIBLE);
			activity.searchIcon.setVisibility(View.GONE);
			activity.searchEdit.setVisibility(View.VISIBLE);
			activity.listView.setLoaded(true);
			activity.adapter.setData(activity.displayedSmsList);
			// Removing before adding keeps the search watcher registered exactly once, even if
			// code 1 arrives again; the refresh listener detaches it before clearing the search
			// text.
			activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
			activity.searchEdit.addTextChangedListener(activity.searchWatcher);
			activity.progressDialog.dismiss();
			break;
		}
		case 2:
			activity.selectModeButton.setVisibility(View.VISIBLE);
			activity.searchIcon.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			activity.listView.setLoaded(false);
			Toast.makeText(activity, activity.getString(R.string.get_sms_list_failed), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.progressDialog.dismiss();
			activity.selectModeButton.setVisibility(View.GONE);
			activity.searchIcon.setVisibility(View.VISIBLE);
			activity.searchEdit.setVisibility(View.GONE);
			activity.listView.setLoaded(true);
			activity.adapter.setData(activity.displayedSmsList);
			break;
		case 10:
			activity.progressDialog.show();
			break;
		case 11: {
			activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
			// Both lists drop the selected items before the selection is cleared, since the
			// selection is what identifies the deleted rows; reversing the order would remove
			// nothing.
			activity.remoteSmsList.removeAll(activity.adapter.getSelectedItems());
			activity.displayedSmsList.removeAll(activity.adapter.getSelectedItems());
			activity.adapter.clearSelection();
			activity.adapter.setData(activity.displayedSmsList);
			break;
		}
		case 12:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
			break;
		case 100:
			if (activity.displayedSmsList.size() == 0) {
				Toast.makeText(activity, activity.getString(R.string.json_empty), Toast.LENGTH_SHORT).show();
			}
			activity.adapter.setData(activity.displayedSmsList);
			break;
		case 1023:
			activity.listView.setLoaded(false);
			activity.loginDialog.show();
			break;
		case 1024:
			activity.listView.setLoaded(false);
			activity.networkDialog.show();
			break;
		}
	}
}
