/*
 * Starts a FileSearchThread for each edit of the search box, using the lower-cased text, and
 * records its id in activity.searchId so that the newest thread is known.
 */
package cn.calletec.vpan.module.file;

import android.text.Editable;
import android.text.TextWatcher;

// 搜索框监听器
final class SearchTextWatcher implements TextWatcher {

	// 文件列表界面
	final FileDetailActivity activity;

	SearchTextWatcher(FileDetailActivity caller) {
		this.activity = caller;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// 获取搜索字段
		String name = s.toString().toLowerCase();
		// 创建查询进程
		FileSearchThread searchThread = new FileSearchThread(this, name);
		// 获取进程ID
		activity.searchId = searchThread.getId();
		// 开始匹配
		searchThread.start();
	}

	/**
	 * Only afterTextChanged acts. This callback and onTextChanged are empty.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
