/*
 * Turns each edit of the search box into a background filter run. The two before and on-change
 * callbacks do nothing; only afterTextChanged acts.
 */
package cn.calletec.vpan.module.video;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	final RemoteVideoListActivity activity;

	SearchTextWatcher(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        
    }
    
    /**
     * 搜索输入变化之后,在后台过滤视频列表
     * @param s 输入内容
     */
    @Override
    public final void afterTextChanged(Editable s)
    {
        final String keyword = s.toString();
        // 后台进行过滤
        SearchFilterThread searchThread = new SearchFilterThread(this, keyword);
        // The id is stored before start(), so the new thread sees itself as current on its first
        // check and any older thread sees a mismatch and stops.
        activity.searchThreadId = searchThread.getId();
        searchThread.start();
    }
}
