/*
 * Background filter over activity.searchResult for one query. A contact matches when its name, its
 * name's pinyin from PinyinUtil, or its phone number contains the query, ignoring case, and an
 * empty query matches everyone. The results replace contactList and message 100 is posted.
 */
package cn.calletec.vpan.module.contact;

import android.os.Message;

import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.ContactInfo;

import java.util.ArrayList;
import java.util.List;

final class SearchThread extends Thread{
	private final String query;
	final SearchTextWatcher watcher;
	
	SearchThread(SearchTextWatcher searchTextWatcher, String query){
		this.watcher = searchTextWatcher;
		this.query = query;
	}
	
	@Override
	public final void run(){
		List<ContactInfo> infos = new ArrayList<ContactInfo>();
		int total = watcher.activity.searchResult.size();
		ContactInfo info;
		
		if (query.length() > 0) {
			for (int i = 0; i < total; i++) {
				// A newer search has replaced lastClickTime, so this one stops without publishing.
				if (getId() != watcher.activity.lastClickTime)
					return;
				info = watcher.activity.searchResult.get(i);
				try {
					if ((info.getName() != null && (info.getName()
							.toLowerCase().contains(query.toLowerCase()) 
							|| PinyinUtil.toPinyin(info.getName()).toLowerCase()
									.contains(query.toLowerCase())))
							|| (info.getPhoneNum() != null && info
									.getPhoneNum().toLowerCase()
									.contains(query.toLowerCase()))) {
						infos.add(info);
					}
				} catch (Exception e) {
				}
			}
		} else {
			infos.addAll(watcher.activity.searchResult);
		}
		
		// Checked again because a newer search may have started after the loop finished.
		if (getId() == watcher.activity.lastClickTime) {
			watcher.activity.contactList.clear();
			watcher.activity.contactList.addAll(infos);
			Message msg = watcher.activity.handler.obtainMessage(100);
			watcher.activity.handler.sendMessage(msg);
		}
	}
}
