/*
 * Loads every message of one conversation from the SMS content provider on a background thread. It
 * reports start and finish to the detail activity's handler with codes 0 and 1, and message 1
 * carries the list or null.
 */
package cn.calletec.vpan.module.sms;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;

import cn.calletec.vpan.entity.SmsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载本地短信详细列表线程
 */
class SmsDetailLoadThread extends Thread {

	private final SmsInfo smsInfo;
	final SmsDetailActivity activity;
	SmsDetailLoadThread(SmsDetailActivity activity, SmsInfo smsInfo) {
		this.activity = activity;
		this.smsInfo = smsInfo;
	}
	
	@Override
	public final void run() {
		Cursor cur = null;
		// Code 0 is posted first, so the activity can show progress before the query.
		activity.detailHandler.obtainMessage(0).sendToTarget();
		try {
			List<SmsInfo> data = null;
			// Messages are selected by the conversation's thread id in ascending date order.
			cur = activity.getContentResolver().query(Uri.parse("content://sms"),// 查询短信
							new String[] { "thread_id,date,body,address,type from sms  where  thread_id = "
									+ smsInfo.getThread_id() + " order by date asc --" }, // 条件与排序写在投影中
							null, null, null);
			if (cur != null && cur.getCount() > 0) {
				data = new ArrayList<SmsInfo>();
				// moveToPrevious before the loop makes moveToNext land on the first row.
				cur.moveToPrevious();
				while (cur.moveToNext()) {
					SmsInfo item = new SmsInfo();
					item.setThread_id(cur.getString(cur.getColumnIndex("thread_id")));
					item.setLastestDate(String.valueOf(cur.getLong(cur.getColumnIndex("date"))));
					item.setLastestMessage(cur.getString(cur.getColumnIndex("body")));
					item.setPhoneNum(cur.getString(cur.getColumnIndex("address")));
					item.setMessageType(cur.getString(cur.getColumnIndex("type")));
					data.add(item);
				}
			}
			
			// data stays null when the cursor is null or empty, so the receiver gets code 1 with a
			// null obj for "no messages".
			Message msg = activity.detailHandler.obtainMessage(1);
			msg.obj = data;msg.sendToTarget();
			
		} catch (Exception e) {activity.detailHandler.obtainMessage(1).sendToTarget();
		} finally {if (cur != null) {cur.close();}
		}
	}
}
