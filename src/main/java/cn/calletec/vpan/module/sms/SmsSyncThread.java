/*
 * Runs the backup off the UI thread. It connects, then for each chosen conversation it writes that
 * conversation's messages as JSON to the private file sms_tmp_name and uploads it under the phone
 * number. It then downloads the existing index into the same file, merges, writes and uploads the
 * index. Because one temp file is reused, each write must be uploaded before the next write
 * replaces it. The finally block disconnects, deletes the temp file and clears busy on both
 * outcomes.
 */
package cn.calletec.vpan.module.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.entity.SmsInfo;
import cn.calletec.vpan.jni.NativeClass;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 备份短信线程: uploads each chosen conversation's messages to /private/sms/<phoneNum> and merges
 * the conversations into the index file /private/sms/sms. Posts 10, then 11 (done) or 12 (failed).
 */
final class SmsSyncThread extends Thread {
	final LocalSmsListActivity activity;
	private final Context context;
	private final String password;
	private final List<SmsInfo> smsList;

	SmsSyncThread(LocalSmsListActivity activity, Context context, String password, List<SmsInfo> smsList) {
		this.activity = activity;
		this.context = context;
		this.password = password;
		// copied, since the adapter's selection may change while this runs
		this.smsList = new ArrayList<SmsInfo>(smsList);
	}

	SmsSyncThread(LocalSmsListActivity activity, Context context, String password, List<SmsInfo> smsList, byte marker) {
		this(activity, context, password, smsList);
	}

	@Override
	public final void run() {
		activity.handler.obtainMessage(10).sendToTarget();
		FtpControl control = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor),
				Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
				NativeClass.UString(VpanApplication.scaleFactor), password);
		String smsPath = FilePaths.buildPath("private", "sms");
		try {
			control.connect();
			control.listFilesCreatingDirs(smsPath);
			for (SmsInfo info : smsList) {
				// Overwrites the temp file with this conversation's messages, which upload then
				// sends before the next iteration overwrites them again.
				IoUtil.writeJson(context, "sms_tmp_name", queryMessages(info));
				upload(control, smsPath + File.separator + info.getPhoneNum());
			}
			// 合并到备份列表: entries of the same number are replaced
			List<SmsInfo> index = new ArrayList<SmsInfo>();
			boolean hasIndex = true;
			try {
				// Any exception from fileSize is taken as "no index". The merged index is then
				// built only from this run's conversations.
				control.getClient().fileSize(smsPath + File.separator + "sms");
			} catch (Exception e) {
				// no index yet
				hasIndex = false;
			}
			if (hasIndex) {
				// Reuses the temp file. The last conversation's messages in it were already
				// uploaded, so they can be replaced.
				FileOutputStream out = context.openFileOutput("sms_tmp_name", Context.MODE_PRIVATE);
				try {
					control.getClient().download(smsPath + File.separator + "sms", out, 0, null);
				} finally {
					out.close();
				}
				List<SmsInfo> old = JSON.parseArray(IoUtil.readString(context.openFileInput("sms_tmp_name")), SmsInfo.class);
				// A null parse result adds nothing and leaves the index empty.
				if (old != null) index.addAll(old);
			}
			for (SmsInfo info : smsList) {
				// Walks backwards so removals do not shift unvisited positions. For example, with
				// index [A, B, A] and info A, it removes position 2 and then position 0, leaving
				// [B], and then A is appended. A null number removes nothing, and the entry is
				// simply appended.
				for (int i = index.size() - 1; i >= 0; i--) {
					if (info.getPhoneNum() != null && info.getPhoneNum().equals(index.get(i).getPhoneNum())) index.remove(i);
				}
				index.add(info);
			}
			IoUtil.writeJson(context, "sms_tmp_name", index);
			upload(control, smsPath + File.separator + "sms");
			// Success is posted only after the index upload returns.
			activity.handler.obtainMessage(11).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(12).sendToTarget();
		} finally {
			control.disconnect();
			// Runs even when an upload fails, so no temp file is left in private storage.
			context.deleteFile("sms_tmp_name");
			activity.busy = false;
		}
	}

	/** One SmsInfo per message of the conversation, oldest first. */
	private List<SmsInfo> queryMessages(SmsInfo conversation) {
		List<SmsInfo> data = new ArrayList<SmsInfo>();
		// Selects this conversation's rows by thread_id. Each row gets the conversation's name,
		// not a per-row value.
		Cursor cur = context.getContentResolver().query(Uri.parse("content://sms"),
				new String[] { "thread_id", "date", "body", "address", "type" }, "thread_id = ?",
				new String[] { conversation.getThread_id() }, "date asc");
		try {
			while (cur != null && cur.moveToNext()) {
				SmsInfo item = new SmsInfo();
				item.setThread_id(cur.getString(cur.getColumnIndex("thread_id")));
				item.setLastestDate(String.valueOf(cur.getLong(cur.getColumnIndex("date"))));
				item.setLastestMessage(cur.getString(cur.getColumnIndex("body")));
				item.setPhoneNum(cur.getString(cur.getColumnIndex("address")));
				item.setName(conversation.getName());
				item.setMessageType(cur.getString(cur.getColumnIndex("type")));
				data.add(item);
			}
		} finally {
			if (cur != null) cur.close();
		}
		return data;
	}

	private void upload(FtpControl control, String remotePath) throws Exception {
		// Sends whatever the temp file holds at this moment, so callers must write it first.
		FileInputStream in = context.openFileInput("sms_tmp_name");
		try {
			control.getClient().upload(remotePath, in, 0, 0, null);
		} finally {
			in.close();
		}
	}
}
