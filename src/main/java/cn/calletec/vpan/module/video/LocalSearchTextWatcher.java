/*
 * Each edit starts a LocalVideoSearchThread on the whole text. Its id goes into lastId before
 * start, so every earlier search sees a mismatch and neither finishes filtering nor publishes.
 */
package cn.calletec.vpan.module.video;

import android.text.Editable;
import android.text.TextWatcher;

final class LocalSearchTextWatcher implements TextWatcher {

	final VideoListActivity activity;

	LocalSearchTextWatcher(VideoListActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		Thread labelSearch = new LocalVideoSearchThread(activity,keyword);
		activity.lastId = labelSearch.getId();
		labelSearch.start();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

};
