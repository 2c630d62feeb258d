package cn.calletec.vpan.module.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.entity.SmsInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载本地短信会话列表线程: one SmsInfo per thread_id with its latest message. Posts 0, then 1
 * (loaded), 2 (error) or 3 (no message).
 */
final class SmsConversationLoader extends Thread {
	final LocalSmsListActivity activity;
	private final Context context;

	SmsConversationLoader(LocalSmsListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	SmsConversationLoader(LocalSmsListActivity activity, Context context, byte marker) {
		this(activity, context);
	}

	@Override
	public final void run() {
		activity.handler.obtainMessage(0).sendToTarget();
		Cursor cur = null;
		try {
			// thread ids marked by the auto backup checkbox
			String json = new SharedPreferencesUtil(context).getString("sms_auto_backup_list", "");
			List<String> autoList = json.equals("") ? new ArrayList<String>() : JSON.parseArray(json, String.class);
			List<SmsInfo> list = new ArrayList<SmsInfo>();
			List<SmsInfo> autoBackups = new ArrayList<SmsInfo>();
			List<String> threads = new ArrayList<String>();
			cur = context.getContentResolver().query(Uri.parse("content://sms"),
					new String[] { "thread_id", "date", "body", "address", "type" }, null, null, "date desc");
			// Rows come newest first, so the first row of each thread is its latest message.
			while (cur != null && cur.moveToNext()) {
				String threadId = cur.getString(cur.getColumnIndex("thread_id"));
				if (threads.contains(threadId)) continue;
				threads.add(threadId);
				SmsInfo info = new SmsInfo();
				info.setThread_id(threadId);
				info.setLastestDate(String.valueOf(cur.getLong(cur.getColumnIndex("date"))));
				info.setLastestMessage(cur.getString(cur.getColumnIndex("body")));
				info.setPhoneNum(cur.getString(cur.getColumnIndex("address")));
				info.setName(info.getPhoneNum());
				info.setMessageType(cur.getString(cur.getColumnIndex("type")));
				info.setbAutoBackup(autoList.contains(threadId));
				if (info.getbAutoBackup()) autoBackups.add(info);
				list.add(info);
			}
			activity.localSmsList.clear();
			activity.localSmsList.addAll(list);
			activity.searchResults.clear();
			activity.searchResults.addAll(list);
			// The 7-day reminder offers to back up the conversations marked for auto backup.
			activity.cachedList = autoBackups.size() > 0 ? autoBackups : null;
			activity.handler.obtainMessage(list.size() == 0 ? 3 : 1).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(2).sendToTarget();
		} finally {
			if (cur != null) cur.close();
			activity.busy = false;
		}
	}
}
