/*
 * Downloads the backed-up SMS index from the FTP server into RemoteSmsListActivity, sorts it
 * newest first and reports each outcome to the activity's handler by code. After a successful load
 * it lists the server's sms folder and deletes files that no entry matches. It needs the
 * application ready and a password, and it clears busy on every exit path.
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

import com.alibaba.fastjson.JSON;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * 下载ftp上存好的备份短信，保存到内存的remoteSmsList里。
 */
final class SmsDownloadThread extends Thread {
	final RemoteSmsListActivity activity;
	private Context context;

	SmsDownloadThread(RemoteSmsListActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void run() {
		FileOutputStream out = null;
		// Code 1023 is prepared up front and sent only when the application is not ready; 1024
		// means no password.
		Message message = activity.handler.obtainMessage(1023);
		if (!VpanApplication.isReady) {
			message.sendToTarget();
			activity.busy = false;
		} else {
			activity.password = VpanApplication.getPassword();
			if (activity.password == null) {
				message = activity.handler.obtainMessage(1024);
				message.sendToTarget();
				activity.busy = false;
				return;
			}
			// Code 0 marks the start. Code 1 means entries were loaded, 3 that none exist, and 2 a
			// connection or transfer failure.
			activity.handler.obtainMessage(0).sendToTarget();
			FtpControl control = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
					NativeClass.UString(VpanApplication.scaleFactor), activity.password);
			try {
				control.connect();
			} catch (Exception e) {
				e.printStackTrace();
				message = activity.handler.obtainMessage(2);
				message.sendToTarget();
				control.disconnect();
				activity.busy = false;
				return;
			}
			String smsPath = FilePaths.buildPath("private",
					"sms");
			// 从ftp下载短信备份列表,再与ftp上的文件列表比较,删除多余的文件.
			activity.remoteSmsList.clear();
			activity.displayedSmsList.clear();
			try {
				// The size result is unused: a missing index raises an exception here, whose
				// message the outer catch maps to code 3.
				control.getClient().fileSize(smsPath + File.separator + "sms");
				out = context.openFileOutput("sms_tmp_name", Context.MODE_PRIVATE);
				control.getClient().download(smsPath + File.separator + "sms", out, 0, null);
				FileInputStream in = activity.openFileInput("sms_tmp_name");
				activity.remoteSmsList.clear();
				activity.remoteSmsList = JSON.parseObject(IoUtil.readString(in),
						new SmsListTypeReference(this).getType());
				activity.displayedSmsList.clear();
				if (activity.remoteSmsList != null) {
					Collections.sort(activity.remoteSmsList, new SmsDateComparator(this));
					activity.displayedSmsList.addAll(activity.remoteSmsList);
				}
				if (activity.displayedSmsList.size() == 0) {
					activity.handler.obtainMessage(3).sendToTarget();
				} else {
					activity.handler.obtainMessage(1).sendToTarget();
				}
				// 需要和当前请求文件列表作一次比较,如果多,则删除多的那一项
				try {
					// The check expects the index file plus one file per entry. With 2 entries, 3
					// files skip the cleanup and 4 run it.
					FTPFile[] files = control.listFiles(smsPath);
					if ((files.length - 1) != activity.remoteSmsList.size()) {
						for (FTPFile ftpFile : files) {
							// A file is kept if it is the index or its name equals some entry's
							// name or phone number; any other file is deleted.
							boolean flag = !ftpFile.getName().equals("sms");
							for (SmsInfo smsInfo : activity.remoteSmsList) {
								if (ftpFile.getName().equals(smsInfo.getName())
										|| ftpFile.getName().equals("sms")
										|| ftpFile.getName().equals(
												smsInfo.getPhoneNum())) {
									flag = false;
									break;
								}
							}
							if (flag) {
								control.getClient().deleteFile(
										smsPath + File.separator
												+ ftpFile.getName());
							}
						}
					}
				} catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception e2) {
					}
				}
			} catch (Exception e) {
				// Messages about a missing file or file size mean an empty backup (code 3); any
				// other failure sends code 2.
				if (e.getMessage() != null
						&& (e.getMessage().trim().toLowerCase().contains(
								"no such file or directory".trim()) || e
								.getMessage().trim().toLowerCase().contains(
										"could not get file size".trim()))) {
					message = activity.handler.obtainMessage(3);
					message.sendToTarget();
					activity.busy = false;
					return;
				} else {
					message = activity.handler.obtainMessage(2);
					message.sendToTarget();
					return;
				}
			} finally {
				// Also runs after the early returns, so busy is reset, the connection closed and
				// the output stream closed on every path.
				activity.busy = false;
				control.disconnect();
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
