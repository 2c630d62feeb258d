/*
 * Search box watcher that starts a new SearchThread on each text change and records that thread's
 * ID in activity.lastClickTime. Each SearchThread compares its own ID with that field, so only the
 * newest search publishes its results.
 */
package cn.calletec.vpan.module.contact;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final LocalContactActivity activity;
	
	SearchTextWatcher(LocalContactActivity localContactActivity) {
		this.activity = localContactActivity;
	}

	@Override
	public void afterTextChanged(Editable edit) {
		String s = edit.toString(); 
		SearchThread thread = new SearchThread(this, s);
		activity.lastClickTime = thread.getId();
		thread.start();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
