/*
 * Pull-to-refresh handler that clears the search text and reloads the conversation list with
 * SmsConversationLoader, while the activity's busy flag is not set.
 */
package cn.calletec.vpan.module.sms;

import cn.calletec.vpan.common.widget.OnRefreshListener;

/**
 * 刷新并清除当前搜索条件
 */
class ClearSearchListener implements OnRefreshListener {
	
	final LocalSmsListActivity activity;
	ClearSearchListener(LocalSmsListActivity activity){this.activity = activity;}
	
	@Override
	public final void onRefresh() {
		if(!activity.busy){
			activity.busy = true;
			// 清除当前搜索条件
			activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
			activity.searchEdit.setText("");new SmsConversationLoader(activity,activity,(byte) 0).start();
		}
	}
}
