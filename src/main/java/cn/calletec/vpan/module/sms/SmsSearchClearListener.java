/*
 * On pull-to-refresh, clears the search text and starts a new download unless the activity's busy
 * flag is already set.
 */
package cn.calletec.vpan.module.sms;

import cn.calletec.vpan.common.widget.OnRefreshListener;

/**
 * 下拉刷新监听器，用于重新加载短信列表
 */
final class SmsSearchClearListener implements OnRefreshListener {

	final RemoteSmsListActivity activity;

	SmsSearchClearListener(RemoteSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		if (activity.busy) return;
		activity.busy = true;
		// Detached so that clearing the text does not reach the search watcher; the list handler
		// re-attaches it.
		activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
		activity.searchEdit.setText("");
		new SmsDownloadThread(activity, activity.getApplicationContext()).start();
	}
}
