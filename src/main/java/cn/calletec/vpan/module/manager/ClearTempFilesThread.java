/*
 * Connects to the FTP server on a worker thread and tries to delete each entry listed under the
 * private and public .tmp directories. It reports through the activity's handler: 0 at start, 3 on
 * completion, and 2 when the connect or a listing fails.
 */
package cn.calletec.vpan.module.manager;

import android.util.Log;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.jni.NativeClass;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;

final class ClearTempFilesThread extends Thread {
	 
	private String password;
	final FtpProgressManagerFragmentActivity activity;
	public ClearTempFilesThread(FtpProgressManagerFragmentActivity activity,String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void run() {
		try {
			this.activity.handler.obtainMessage(0).sendToTarget();
			// Host, port and user come from NativeClass calls on VpanApplication.scaleFactor; a
			// port that does not parse as an int throws into the outer catch, which posts 2.
			FtpControl control = new FtpControl(
					NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass
							.PString(VpanApplication.scaleFactor)),
					NativeClass.UString(VpanApplication.scaleFactor),
					this.password);
			try {

				control.connect();
			} catch (Exception e) {
				control.disconnect();
				this.activity.handler.obtainMessage(2).sendToTarget();
				return;
			}
			try {

				FTPFile[] ffs = control.listFilesCreatingDirs(File.separator
						+ "private" + File.separator + ".tmp");
				if (ffs != null) {
					for (FTPFile ff : ffs) {
						// A single failed delete is only logged, so the loop goes on with the
						// remaining entries.
						try {

							control.getClient().deleteFile(
									File.separator + "private" + File.separator
											+ ".tmp" + File.separator
											+ ff.getName());
						} catch (Exception e) {
							Log.e("Vpan", "清除失败", e);
						}
					}
				}
				ffs = control.listFilesCreatingDirs(File.separator + "public"
						+ File.separator + ".tmp");
				if (ffs != null) {
					for (FTPFile ff : ffs) {
						try {
							control.getClient().deleteFile(
									File.separator + "public" + File.separator
											+ ".tmp" + File.separator
											+ ff.getName());
						} catch (Exception e) {
							Log.e("Vpan", "清除失败", e);
						}
					}
				}
			} catch (Exception e) {
				this.activity.handler.obtainMessage(2).sendToTarget();
				return;
			} finally {
				try {
					control.disconnect();
				} catch (Exception e) {
					Log.e("Vpan", "disconnect", e);
				}
			}
			this.activity.handler.obtainMessage(3).sendToTarget();
		} catch (Exception e) {
			this.activity.handler.obtainMessage(2).sendToTarget();
		}
	}

}
