/*
 * Creates a folder on the FTP server in the background and reports the outcome to the dialog's
 * handler. The thread first claims the dialog's busy flag under the dialog's lock. It then
 * connects using the host, port and user from NativeClass and the password captured at
 * construction. Next it changes into remotePath and creates folderName. It posts 11 on success or
 * 12 on any connect or command failure. If busy is already set, the thread does nothing and posts
 * nothing.
 */
package cn.calletec.vpan.common.widget;

import android.os.Message;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.jni.NativeClass;

/**
 * 新建文件夹Thread
 */
final class FolderCreateThread extends Thread {

	private String remotePath;
	private String folderName;
	private String sessionToken;
	Message message;
	
	final FolderNameDialog dialog;

	public FolderCreateThread(FolderNameDialog folderNameDialog,
			String remotePath, String folderName) {
		dialog = folderNameDialog;
		
		this.remotePath = remotePath;
		this.folderName = folderName;
		// The password is read when the thread is constructed, not when it runs.
		this.sessionToken = VpanApplication.getPassword();
	}

	@Override
	public final void run() {
		boolean claimed;
		// The check and the set happen together under the dialog's lock, so a second thread
		// started by a quick double click finds busy already set and exits.
		synchronized (dialog) {
			claimed = !dialog.busy;
			if (claimed) {
				dialog.busy = true;
			}
		}
		if (claimed) {

			FtpControl control = new FtpControl(
					NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass
							.PString(VpanApplication.scaleFactor)), NativeClass
							.UString(VpanApplication.scaleFactor), sessionToken);

			try {
				control.connect();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed connect still disconnects before reporting 12. The handler clears busy.
				control.disconnect();
				message = dialog.handler.obtainMessage(12);
				message.sendToTarget();
				return;
			}

			try {

				control.getClient().changeDirectory(remotePath);
				control.getClient().createDirectory(folderName);

			} catch (Exception e) {
				e.printStackTrace();
				message = dialog.handler.obtainMessage(12);
				message.sendToTarget();
				return;
			} finally {
				// Disconnect runs on success and failure alike. The 11 message is posted only
				// after it has completed.
				control.disconnect();

			}
			message = dialog.handler
					.obtainMessage(11);
			message.sendToTarget();
		}
	}
}
