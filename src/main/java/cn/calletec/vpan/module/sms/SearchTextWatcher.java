/*
 * Starts a new SearchThread for every edit of the search box and records that thread's id on the
 * activity as the latest one.
 */
package cn.calletec.vpan.module.sms;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 本地短信查找监听器
 */
class SearchTextWatcher implements TextWatcher {
	
	final LocalSmsListActivity activity;
	SearchTextWatcher(LocalSmsListActivity activity) {this.activity = activity;}
	
	@Override
	public final void afterTextChanged(Editable search) {
		String searchKey = search.toString();
		SearchThread searchThread = new SearchThread(this, searchKey);
		// lastId is set before start, so every older SearchThread still running sees a different
		// id and discards its work.
		activity.lastId = searchThread.getId();searchThread.start();
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
