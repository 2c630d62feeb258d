/*
 * Downloads one remote file over FTP into a temp file beside its target, resuming from the temp
 * file's length. Status, sizes and progress are recorded in the bean, the database and status
 * broadcasts. run connects, compares the remote size with the local file, the temp file and free
 * storage, then blocks in the ftp4j download while DownloadTransferListener and a SpeedLogThread
 * read this thread's fields. setBean must be called before start.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.Context;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.common.util.StorageUtil;

import it.sauronsoftware.ftp4j.FTPAbortedException;

import java.io.File;

/*
 * 下载文件的线程
 * 底层下载类
 */
public final class FtpDownloadThread extends BaseDownloadThread {
	private long localSize = -1L;
	/**
	 * remoteSize, resumeOffset and control are package-visible because the listener reads them,
	 * and resumeOffset grows with each transferred chunk.
	 */
	long remoteSize = -1L;
	long resumeOffset = -1L;
	FtpControl control = null;

	public FtpDownloadThread(Context context, FtpManagerDbUtil dbUtil, String host, int port, String username) {
		super(context, dbUtil, host, port, username);
	}

	public final void run() {
		running = true;

		// For a bean already at status 2, only a status broadcast is sent and nothing is
		// transferred.
		if (bean.getStatus() == 2) {
			System.out.println("已经暂停了     启动下一个任务");
			FtpDownloadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.download", bean);
			running = false;
			return;
		}
		control = new FtpControl(host, port, username, bean.getServerPwd());
		bean.setSpeed(context.getString(R.string.speed_status_download_connect_server));
		bean.setStatus(1);
		try {
			control.connect();
		} catch (Exception e) {
			running = false;
			bean.setRemoteFileSize(-1);
			bean.setStatus(4);
			bean.setSpeed(context.getString(R.string.speed_status_connect_server_failed));
			FtpDownloadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.download", bean);
			dbUtil.update(bean);
			e.printStackTrace();
			control.disconnect();
			return;
		}
		bean.setSpeed(context.getString(R.string.speed_status_compare_server));
		String fileName = bean.getFileName();
		String remoteFolder = control.withSeparators(bean.getRemoteFolderPath());
		String localFolder = control.withSeparators(bean.getLocalFolderPath());
		String remoteFilePath = remoteFolder + fileName;
		String localFilePath = localFolder + fileName;
		// The partial data lives under a hash of the file name, so the real name appears only
		// after completed() renames it.
		String tempFilePath = localFolder + HashUtil.hash(fileName);
		File localFile = new File(localFilePath);
		File tempFile = new File(tempFilePath);
		try {
			File localFolderFile = new File(localFolder);
			if (!localFolderFile.exists()) {
				localFolderFile.mkdirs();
			}
			remoteSize = control.getClient().fileSize(remoteFilePath);
			localSize = localFile.length();
			// File.length() is 0 for a missing file, so a fresh download starts at offset 0.
			resumeOffset = tempFile.length();
			// Nothing is downloaded when the local file already matches the remote size or free
			// storage is too small. A missing local file also matches an empty remote file, at 0.
			if ((localSize == remoteSize) || (StorageUtil.getAvailableExternalSize() < remoteSize)) {
				if (remoteSize == 0) {
					bean.setSpeed(context.getString(R.string.speed_status_filesize_null));
				} else if (StorageUtil.getAvailableExternalSize() < remoteSize) {
					bean.setSpeed(context.getString(R.string.speed_status_filesize_SD));
				} else {
					bean.setSpeed(context.getString(R.string.speed_status_complete_download));
				}
				bean.setLocalFileSize(remoteSize);
				bean.setStatus(4);
				FtpDownloadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.download", bean);
				dbUtil.update(bean);
				running = false;
				return;
			} else if ((bean.getRemoteFileSize() == -1)	&& (remoteSize != 0)) {
				bean.setRemoteFileSize(remoteSize);
			}
			// A recorded size that differs from the server's means the remote file changed, so the
			// download restarts at 0.
			if (bean.getRemoteFileSize() != remoteSize) {
				resumeOffset = 0;
				bean.setRemoteFileSize(remoteSize);
			}
			bean.setLocalFileSize(resumeOffset);
			// Started after running is set, so its loop keeps logging until run clears the flag.
			new SpeedLogThread(this).start();
			control.getClient().download(remoteFilePath, tempFile, resumeOffset, new DownloadTransferListener(this,
					tempFile, localFile));
		} catch (Exception e) {
			running = false;
			try {
				// An abort keeps the temp file for resuming; any other error deletes it.
				if (!(e instanceof FTPAbortedException)) {
					tempFile.delete();
				}
			} catch (Exception ee) {
				System.out.println("文件删除失败!");
			}
			// Once started() has run, the listener's callbacks report the outcome, so this
			// fallback is skipped.
			if (!transferStarted) {
				bean.setRemoteFileSize(-1);
				bean.setStatus(4);
				bean.setSpeed(context.getString(R.string.speed_status_download_failed));
				FtpDownloadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.download", bean);
			}
		} finally {
			control.disconnect();
		}
		bean.setLocalFileSize(resumeOffset);
		if ((remoteSize != -1) && (resumeOffset != -1)) {
			// Example: resumeOffset 1,048,576 of remoteSize 4,194,304 saves progress 25.
			bean.setProgress((int) ((float) resumeOffset / remoteSize * 100F));
		}
		dbUtil.update(bean);
		running = false;
	}// end of run()
}// end of class
