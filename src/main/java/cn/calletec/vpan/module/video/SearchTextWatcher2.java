package cn.calletec.vpan.module.video;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2 implements TextWatcher {

	final VideoListActivity activity;

	SearchTextWatcher2(VideoListActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		Thread labelSearch = new VideoSearchThread2(activity,keyword);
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
