/*
 * Renames a video entry on a remote FTP server from a background thread and reports to
 * dialog.handler, a VideoRenameHandler. It sends 10 at start, 12 on connection or rename failure,
 * and 11 carrying newName on success. It connects through FtpControl, sets dialog.remotePath to
 * the category's video directory plus dialog.folderName, and renames originalName to newName
 * there. When extension is non-null it is appended to both names.
 */
package cn.calletec.vpan.common.widget;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.List;

final class VideoRenameThread extends Thread {
	final VideoNameChandeDialog dialog;
	private String originalName;
	private String newName;
	private String password;
	private String extension;
	private List<VideoBean> videoList;
	private String category;

	/**
	 * Arguments come in the order dialog, old name, new name, password, extension, list, category,
	 * as VideoNameConfirmClickListener passes them.
	 */
	public VideoRenameThread(VideoNameChandeDialog videonamechangedialog, String s, String s1, String s2,
			String s3, List list, String s4) {
		dialog = videonamechangedialog;
		originalName = s;
		newName = s1;
		password = s2;
		extension = s3;
		videoList = list;
		category = s4;
	}

	public final void run() {
		// busy is tested and set under the dialog's lock, so only one of several started threads
		// proceeds. VideoRenameHandler clears the flag again on code 11 or 12.
		synchronized (dialog) {
			if (dialog.busy)
				return;
			dialog.busy = true;
		}
		dialog.handler.obtainMessage(10).sendToTarget();
		FtpControl ftpconn = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor), Integer.parseInt(
				NativeClass.PString(VpanApplication.scaleFactor)), NativeClass.UString(VpanApplication.scaleFactor),
				password);
		try {
			ftpconn.connect();
		} catch (Exception exception) {
			exception.printStackTrace();
			// A failed connect still disconnects, then reports code 12 so the handler unlocks the
			// form.
			ftpconn.disconnect();
			dialog.handler.obtainMessage(12).sendToTarget();
			return;
		}
		// These branches read dialog.category, not the category field. Any other value leaves
		// remotePath as it was before.
		if (dialog.category.equals("private"))
			dialog.remotePath = (new StringBuilder(String.valueOf(FilePaths.buildPath("private", "video")))).append("/").append(
					dialog.folderName).toString();
		if (dialog.category.equals("public"))
			dialog.remotePath = (new StringBuilder(String.valueOf(FilePaths.buildPath("public", "video")))).append("/").append(
					dialog.folderName).toString();
		Message message;
		try {
			if (extension == null)
				ftpconn.getClient().rename(
						(new StringBuilder(String.valueOf(dialog.remotePath))).append(File.separator).append(
								originalName).toString(),
						(new StringBuilder(String.valueOf(dialog.remotePath))).append(File.separator).append(newName)
								.toString());
			else
				ftpconn.getClient().rename(
						(new StringBuilder(String.valueOf(dialog.remotePath))).append(File.separator).append(
								originalName).append(extension).toString(),
						(new StringBuilder(String.valueOf(dialog.remotePath))).append(File.separator).append(newName)
								.append(extension).toString());
		} catch (Exception exception1) {
			exception1.printStackTrace();
			dialog.handler.obtainMessage(12).sendToTarget();
			return;
		} finally {
			// The finally block disconnects after both success and failure. On failure, code 12 is
			// already queued when this runs.
			ftpconn.disconnect();
		}
		// obj carries newName, which VideoRenameHandler writes into the matching list entries.
		message = dialog.handler.obtainMessage(11);
		message.obj = newName;
		message.sendToTarget();
		return;
	}
}
