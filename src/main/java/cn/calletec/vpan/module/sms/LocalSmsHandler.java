/*
 * Runs on the UI thread and turns what-codes posted by the loader, search and sync threads into
 * view changes on LocalSmsListActivity. Codes 0–3 cover loading, 10–12 cover backup, and 100
 * covers search results. All state it reads or writes, such as localSmsList, cachedList and the
 * widgets, lives on the activity.
 */
package cn.calletec.vpan.module.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;

/**
 * 短信列表处理handler
 */
class LocalSmsHandler extends Handler{
	
	final LocalSmsListActivity activity;
	LocalSmsHandler(LocalSmsListActivity activity) {this.activity = activity;}
	
	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the activity started finishing are dropped, so no dialog or
		// toast is shown on a closing window.
		if(activity.isFinishing()) return ;
		switch(msg.what) {
		// The progress dialog is skipped during pull-to-refresh, which already shows its own
		// indicator.
		case 0:
			activity.selectModeButton.setVisibility(View.GONE);
			if(!activity.listView.isRefreshing()){activity.progressDialog.show();}
			break;
		case 1:
			// 查看上次备份时间，超过７天则弹出提示对话框
			if(activity.cachedList != null){
				SharedPreferencesUtil prefsUtil = new SharedPreferencesUtil(activity);
				long prevTime = prefsUtil.getLong("sms_last_backup");
				long now = System.currentTimeMillis();
				// The product 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int. For
				// example, a last backup eight days ago gives about 691,200,000 ms elapsed, which
				// is positive after the subtraction, so the dialog is shown.
				if(now - prevTime - 7*24*60*60*1000 > 0){LocalSmsListActivity.showConfirmDialog(activity, prefsUtil, activity.cachedList);}
			}
			activity.selectModeButton.setVisibility(View.VISIBLE);
			activity.searchEdit.setVisibility(View.VISIBLE);
			activity.listView.setLoaded(true);
			activity.searchIcon.setVisibility(View.GONE);
			activity.adapter.setData(activity.localSmsList);
			// Removing before adding keeps exactly one registration when load results arrive more
			// than once.
			activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
			activity.searchEdit.addTextChangedListener(activity.searchWatcher);// 搜索监听器
			activity.progressDialog.dismiss();
			break;
		// Load failure: the list is marked not loaded and a failure toast is shown.
		case 2:
			activity.selectModeButton.setVisibility(View.VISIBLE);
			activity.searchIcon.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			activity.listView.setLoaded(false);
			Toast.makeText(activity, activity.getString(R.string.sms_download_failed_toast),Toast.LENGTH_SHORT).show();
			break;
		// Loaded state in which the search box is hidden and the search icon is shown instead; it
		// is otherwise like code 1 but without the reminder check.
		case 3:
			activity.progressDialog.dismiss();
			activity.selectModeButton.setVisibility(View.GONE);
			activity.searchIcon.setVisibility(View.VISIBLE);
			activity.searchEdit.setVisibility(View.GONE);
			activity.listView.setLoaded(true);
			activity.adapter.setData(activity.localSmsList);
			break;
		case 10:
			activity.progressDialog.show();
			break;
		// Backup succeeded. This is where the last-backup time is updated for the direct backup
		// path.
		case 11:
			// 记录备份时间
			new SharedPreferencesUtil(activity).putLong2("sms_last_backup", System.currentTimeMillis());
			activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.sms_backup_success_toast), Toast.LENGTH_SHORT).show();
			break;
		case 12:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.sms_backup_failed_toast), Toast.LENGTH_SHORT).show();
			break;
		// Search results from SearchThread, which has already replaced localSmsList. An empty
		// result also shows a no-match toast.
		case 100:
			if(activity.localSmsList.size() == 0){Toast.makeText(activity, activity.getString(R.string.no_match_tip), Toast.LENGTH_SHORT).show();}
			activity.adapter.setData(activity.localSmsList);
			break;
	 	default:
			break; 		
		 }
	}
}
