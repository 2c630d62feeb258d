/*
 * Moves the given files on the FTP server through FtpFileOperations.moveFiles on its own thread,
 * then posts empty message 31 to the activity's handler when the move reports success and 32 when
 * it reports failure.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.common.ftp.FtpFileOperations;

import java.util.List;

final class FtpBatchThread extends Thread {
	
	final RemotePhotoAlbumListActivity activity;
	
	private final List files;
	private final String dir, name;
	
	FtpBatchThread(RemotePhotoAlbumListActivity activity, String dir, String name, List files) {
		this.activity = activity;
		this.dir = dir;
		this.name = name;
		this.files = files;
	}
	
	@Override
	public final void run() {
		if (FtpFileOperations.moveFiles(dir, name, files)) {
			activity.handler.sendEmptyMessage(31);
		} else {
			activity.handler.sendEmptyMessage(32);
		}
	}

}
