/*
 * Renames an audio entry on a remote FTP server from a background thread and reports to
 * dialog.handler with message codes. It sends 10 when work starts, 12 when the connection or
 * rename fails, and 11 carrying newName on success. It connects through FtpControl, sets
 * dialog.duration to the remote directory for a "private" or "public" artist, then renames
 * originalName to newName in that directory. When extension is non-null it is appended to both
 * names.
 */
package cn.calletec.vpan.common.widget;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.List;

final class AudioRenameThread extends Thread {

	final AudioNameChandeDialog dialog;
	private String originalName;
	private String newName;
	private String password;
	private String extension;
	private List<AudioBean> audioList;
	private String category;

	/**
	 * Arguments come in the order dialog, old name, new name, password, extension, list, category.
	 * AudioNameConfirmClickListener passes dialog.directory as the password and dialog.sourcePath
	 * as the extension.
	 */
	public AudioRenameThread(AudioNameChandeDialog audionamechangedialog, String s, String s1, String s2,
			String s3, List list, String s4) {
		dialog = audionamechangedialog;
		originalName = s;
		newName = s1;
		password = s2;
		extension = s3;
		audioList = list;
		category = s4;
	}

	public final void run() {
		// busy is tested and set under the dialog's lock, so if two threads start, only the first
		// goes on. The other returns without sending any message.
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
			// A failed connect still disconnects before reporting failure with code 12.
			ftpconn.disconnect();
			dialog.handler.obtainMessage(12).sendToTarget();
			return;
		}
		// If artist is neither "private" nor "public", dialog.duration keeps whatever it held
		// before.
		if (dialog.artist.equals("private"))
			dialog.duration = (new StringBuilder(String.valueOf(FilePaths.buildPath("private", "music")))).append("/").append(
					dialog.album).toString();
		if (dialog.artist.equals("public"))
			dialog.duration = (new StringBuilder(String.valueOf(FilePaths.buildPath("public", "music")))).append("/").append(
					dialog.album).toString();
		Message message;
		try {
			if (extension == null)
				ftpconn.getClient().rename(
						(new StringBuilder(String.valueOf(dialog.duration))).append(File.separator).append(
								originalName).toString(),
						(new StringBuilder(String.valueOf(dialog.duration))).append(File.separator).append(newName)
								.toString());
			else
				ftpconn.getClient().rename(
						(new StringBuilder(String.valueOf(dialog.duration))).append(File.separator).append(
								originalName).append(extension).toString(),
						(new StringBuilder(String.valueOf(dialog.duration))).append(File.separator).append(newName)
								.append(extension).toString());
		} catch (Exception exception1) {
			exception1.printStackTrace();
			dialog.handler.obtainMessage(12).sendToTarget();
			return;
		} finally {
			// The finally block disconnects after both a successful and a failed rename. On
			// failure, code 12 is queued before this runs.
			ftpconn.disconnect();
		}
		// The success message carries newName in obj so the handler can update the UI with it.
		message = dialog.handler.obtainMessage(11);
		message.obj = newName;
		message.sendToTarget();
		return;
	}
}
