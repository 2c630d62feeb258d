/*
 * Each text change starts a new filter thread and stores its id in lastId. An older thread sees
 * the mismatch at its next check and stops without publishing. Matching is a case-insensitive
 * substring test on name, number or last message. An empty key keeps every entry.
 */
package cn.calletec.vpan.module.sms;

import android.text.Editable;
import android.text.TextWatcher;

import cn.calletec.vpan.entity.SmsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份短信查找监听器: filters remoteSmsList into displayedSmsList on a thread and posts 100. Only
 * the newest search (its thread id in lastId) publishes.
 */
final class SmsSearchWatcher implements TextWatcher {
	final RemoteSmsListActivity activity;

	SmsSearchWatcher(RemoteSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable search) {
		final String key = search.toString().toLowerCase();
		Thread thread = new Thread() {
			@Override
			public void run() {
				List<SmsInfo> found = new ArrayList<SmsInfo>();
				// Loops over a snapshot of remoteSmsList rather than the live list.
				for (SmsInfo bi : new ArrayList<SmsInfo>(activity.remoteSmsList)) {
					if (getId() != activity.lastId) return;
					if (key.length() == 0 || (bi.getName() != null && bi.getName().toLowerCase().contains(key))
							|| (bi.getPhoneNum() != null && bi.getPhoneNum().toLowerCase().contains(key))
							|| (bi.getLastestMessage() != null && bi.getLastestMessage().toLowerCase().contains(key))) {
						found.add(bi);
					}
				}
				// Checked again before publishing, because a newer search may have started after
				// the loop ended.
				if (getId() == activity.lastId) {
					activity.displayedSmsList.clear();
					activity.displayedSmsList.addAll(found);
					activity.handler.sendMessage(activity.handler.obtainMessage(100));
				}
			}
		};
		// getId is valid before start. Setting lastId first means the new thread's first check
		// already passes.
		activity.lastId = thread.getId();
		thread.start();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
