/*
 * Copies the raw resource R.raw.boot to /private/bin/boot.sh on the FTP server when the remote
 * file's size differs from the resource's. It relies on a password that VpanApplication must
 * already hold. VpanClientService starts it as a thread. run opens the resource, connects through
 * FtpControl, compares the two sizes and uploads on a mismatch. In both branches of that check it
 * closes the stream and disconnects, and each failed step is printed while the steps after it
 * still run.
 */
package cn.calletec.vpan.service;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.jni.NativeClass;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 更新固件;调用之前，一定需要获取到密码
 * 
 */
class UpdateHardwareThread extends Thread {

	@Override
	public void run() {
		try {
			final InputStream inputStream = service.getResources()
					.openRawResource(R.raw.boot);
			String mVuip = NativeClass.HString(VpanApplication.scaleFactor);
			// The port comes back as text and is parsed here. A non-numeric value throws
			// NumberFormatException, which the outer catch prints, so the run ends before any
			// connection is made.
			int mPort_Command = Integer.parseInt(NativeClass
					.PString(VpanApplication.scaleFactor));
			String mUser = NativeClass.UString(VpanApplication.scaleFactor);
			String mPassword = VpanApplication.getPassword();
			final FtpControl control = new FtpControl(mVuip, mPort_Command,
					mUser, mPassword);
			try {
				control.connect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			final FTPClient ftpClient = control.getClient();
			// 先检查/private/bin/boot.sh 的大小
			String dirname = File.separator + "private" + File.separator + "bin"
					+ File.separator + "boot.sh";
			long size = 0;
			try {
				// If the remote file is missing or the query fails, the exception is printed and
				// size stays 0, which then counts as a mismatch.
				size = ftpClient.fileSize(dirname);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long available = 0;
			try {
				// The stream's available() count serves as the resource length. For example, 2048
				// available against a remote size of 2048 skips the upload, while a remote size of
				// 0 triggers it. If available is 0, nothing is uploaded.
				available = inputStream.available();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 文件不存在或大小不一致
			if (available != 0 && size != available) {
				String privateDir = File.separator + "private";
				try {
					// 创建/private/bin目录
					String dirname2 = privateDir + File.separator + "bin";
					// A failure here is printed and the upload is still attempted.
					ftpClient.createDirectory(dirname2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Uploads from the start of the stream with no restart point and no progress
					// listener. The finally block closes the stream and disconnects whether or not
					// the upload succeeded.
					ftpClient.upload(dirname, inputStream, 0, 0, null);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					control.disconnect();
				}
			} else {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				control.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The owning service, used here only to reach its resources for the raw file.
	 */
	final VpanClientService service;

	UpdateHardwareThread(VpanClientService service) {
		this.service = service;
	}

}
