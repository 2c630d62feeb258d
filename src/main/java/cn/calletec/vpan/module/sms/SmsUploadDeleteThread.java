/*
 * Removes conversations from the FTP backup in two steps. It first uploads the retained list as
 * the new "sms" index, then deletes each removed conversation's file, which is named by phone
 * number. Progress goes to the activity's handler: 10 at start, 11 when finished, 12 on a
 * connection or upload failure.
 */
package cn.calletec.vpan.module.sms;

import android.content.Context;
import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.entity.SmsInfo;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 把保留的短信列表上传到ftp，再删除ftp上对应的短信文件。
 */
final class SmsUploadDeleteThread extends Thread {
	final RemoteSmsListActivity activity;
	private List<SmsInfo> deleteList;
	private List<SmsInfo> uploadList;
	private String password;
	private Context context;

	SmsUploadDeleteThread(
			RemoteSmsListActivity RemoteSmsListActivity,
			Context context, String password,
			List deleteList, List uploadList) {
		this.activity = RemoteSmsListActivity;
		this.password = password;
		this.deleteList = deleteList;
		this.uploadList = uploadList;
		this.context = context;
	}

	@Override
	public final void run() {
		Message message = activity.handler.obtainMessage(10);
		message.sendToTarget();
		// With nothing to delete, it reports completion at once without connecting.
		if (deleteList == null || deleteList.size() == 0) {
			message = activity.handler.obtainMessage(11);
			message.sendToTarget();
			return;
		}
		FtpControl control = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor),
				Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)), NativeClass.UString(VpanApplication.scaleFactor), password);
		try {
			control.connect();
		} catch (Exception e) {
			activity.busy = false;
			control.disconnect();
			message = activity.handler.obtainMessage(12);
			message.sendToTarget();
			return;
		}
		
		// The index is replaced first so it never lists files already deleted. If the upload
		// fails, the helper has already disconnected and sent 12, and nothing is deleted.
		if (!mergeFileNeedDeleteToAllSms(control)) {
			return;
		}
		// A failed delete is printed and the loop moves on, so one bad file does not stop the
		// rest.
		for (SmsInfo smsInfo : deleteList) {
			try {
				control.getClient().deleteFile(FilePaths.buildPath("private", "sms") + File.separator
						+ smsInfo.getPhoneNum());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				activity.busy = false;
			}
		}
		control.disconnect();
		message = activity.handler.obtainMessage(11);
		message.sendToTarget();
	}

	/**
	 * 把保留的短信列表写入临时文件并上传到ftp，失败时返回false。
	 */
	private boolean mergeFileNeedDeleteToAllSms(FtpControl control) {
		// The list is written as JSON to a private temporary file and uploaded over the index
		// path. The finally block closes the stream and deletes the temporary file whether or not
		// the upload worked.
		FileInputStream in = null;
		IoUtil.writeJson(context, "sms_tmp_name", uploadList);
		try {
			in = context.openFileInput("sms_tmp_name");
			// 把短信列表保存到ftp上
			control.getClient().upload(
					FilePaths.buildPath("private", "sms")
							+ File.separator + "sms",
					in, 0, 0, null);
		} catch (Exception e) {
			activity.busy = false;
			e.printStackTrace();
			control.disconnect();
			Message message = activity.handler.obtainMessage(12);
			message.sendToTarget();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			context.deleteFile("sms_tmp_name");// 删除缓存
		}
		return true;
	}
}
