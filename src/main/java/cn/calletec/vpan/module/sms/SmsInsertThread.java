package cn.calletec.vpan.module.sms;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import cn.calletec.vpan.entity.SmsInfo;

import java.util.List;

/**
 * 短信插入核心线程
 */
class SmsInsertThread extends Thread{
	
	/**
	 * Writes a list of SmsInfo into the SMS content provider on a background thread. It reports to
	 * the detail activity's dialogHandler with 20 at start, 21 when all are inserted, and 22 on
	 * the first failure.
	 */
	final SmsDetailActivity activity;
	private SmsInsertThread(SmsDetailActivity activity, Context context, List<SmsInfo> list){
		this.activity = activity;this.smsList = list;this.context = context;
	}
	/**
	 * This is the only constructor visible outside the class; it delegates to the private one.
	 */
	SmsInsertThread(SmsDetailActivity activity, Context context, List<SmsInfo> list, byte marker){
		this(activity, context, list);
	}
	private List<SmsInfo> smsList;
	private Context context;
	@Override
	public final void run() {
		activity.dialogHandler.obtainMessage(20).sendToTarget();
		try{
			for(SmsInfo sms : smsList){
				ContentValues values = new ContentValues();
				// Long.valueOf throws on a non-numeric date, which ends the whole loop with code
				// 22.
				values.put("date", Long.valueOf(sms.getLastestDate()));
				values.put("body", sms.getLastestMessage());
				values.put("address", sms.getPhoneNum());
				values.put("type", sms.getMessageType());
				Uri ret = activity.getContentResolver().insert(Uri.parse("content://sms"), values);
				// The last path segment of the returned URI is taken as the new row id. A null
				// URI, or one ending in '/', leaves s null, and the equals call then throws, which
				// also leads to code 22.
				String s = ret.toString();int start = s.lastIndexOf('/');
				if(start >= 0 && start < s.length()-1){s = s.substring(start+1);}else{s = null;}
				// An id of "0" stops at once, so messages before it stay inserted and later ones
				// are not attempted.
				if(s.equals("0")) {activity.dialogHandler.obtainMessage(22).sendToTarget();return;}
			}
			// Reached only when every message was inserted. An empty list goes straight here.
			activity.dialogHandler.obtainMessage(21).sendToTarget();
		}catch(Exception ex){
			System.out.println(ex);activity.dialogHandler.obtainMessage(22).sendToTarget();
		}
	}
}
