/*
 * Places the bundled text file R.raw.pc1 into the FTP server's /public folder under a fixed file
 * name whenever the remote file's size differs from the resource's. It reads the connection values
 * through NativeClass and the stored password, then connects with FtpControl. It compares the
 * remote size with the stream's available count and uploads on a mismatch. In both branches it
 * then closes the stream and disconnects, and every failure is printed rather than thrown.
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
 * 拷贝文件
 * 
 */
class UploadReadMeFileThread extends Thread {

	@Override
	public void run() {
		try {
			final InputStream inputStream = service.getResources()
					.openRawResource(R.raw.pc1);
			String mVuip = NativeClass.HString(VpanApplication.scaleFactor);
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
			// 先检查/public文件夹里面是否有文件
			String dirname = File.separator + "public" + File.separator
					+ "V盘配合PC客户端使用,效果更佳.txt";
			long size = 0;
			try {
				// A missing file or a failed query leaves size at 0, so an absent file is uploaded
				// whenever the resource is non-empty.
				size = ftpClient.fileSize(dirname);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long available = 0;
			try {
				available = inputStream.available();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 文件不存在或大小不一致
			if (available != 0 && size != available) {
				try {
					// No directory is created first, so the upload needs /public to exist already.
					// A failure is printed, and the finally block still closes and disconnects.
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

	final VpanClientService service;

	UploadReadMeFileThread(VpanClientService service) {
		this.service = service;
	}

}
