/*
 * Filters the activity's searchResults by a key on a background thread, then, if no newer search
 * has started, replaces localSmsList and posts message 100 to the handler. Cancellation works by
 * comparing this thread's id with activity.lastId.
 */
package cn.calletec.vpan.module.sms;

import cn.calletec.vpan.entity.SmsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地短信查找线程
 */
class SearchThread extends Thread{
	
	final SearchTextWatcher watcher;
	SearchThread(SearchTextWatcher watcher, String searchKey) {this.watcher = watcher;this.searchKey = searchKey;}
	private final String searchKey;
	
	@Override
	public final void run() {
		List<SmsInfo> searchList = new ArrayList<SmsInfo>();
		// An empty key skips filtering and copies every entry of searchResults.
		if (searchKey.length() > 0) {
			int size = watcher.activity.searchResults.size();
			for (int i =0; i<size; i++) {
				// Checked on each item, so typing again stops an older scan early without touching
				// localSmsList.
				if(getId() != watcher.activity.lastId){return;}//如果多次输入则取消之前的线程
				SmsInfo bi = (SmsInfo) watcher.activity.searchResults.get(i);
				// An item matches when its name, phone number or latest message contains the key,
				// ignoring case. A failure on one item skips only that item.
				try {
					if ((bi.getName()!=null && bi.getName().toLowerCase().contains(searchKey.toLowerCase())) 
							|| (bi.getPhoneNum()!=null&&bi.getPhoneNum().toLowerCase().contains(searchKey.toLowerCase()))
							|| (bi.getLastestMessage()!=null && bi.getLastestMessage().toLowerCase().contains(searchKey.toLowerCase()))) {searchList.add(bi);}
				} catch (Exception ex) {continue;}
			}
		} else{searchList.addAll(watcher.activity.searchResults); }
		// Checked again after the loop, because a newer search may have started after the last
		// item was tested.
		if(getId() == watcher.activity.lastId){// 相同则显示
			watcher.activity.localSmsList.clear();
			watcher.activity.localSmsList.addAll(searchList);
			watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(100));
		}
		
	}
}
