/*
 * Runs FtpFileOperations.copyFiles off the UI thread and reports to the activity's handler2 as
 * message 21 when the copy succeeds or 22 when it fails.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.common.ftp.FtpFileOperations;

import java.util.List;

final class PhotoCopyThread extends Thread {
	final RemotePhotoListActivity activity;

	private final String remotePath;
	
	private final String name;
	
	private final List items;

	PhotoCopyThread(RemotePhotoListActivity activity, String remotePath,
			 String name,
			List list) {
		this.activity = activity;
		this.remotePath=remotePath;
		this.name=name;
		this.items=list;
	}

	@Override
	public final void run() {
		if (FtpFileOperations.copyFiles(remotePath,
				name, items)) {
			// The selection is cleared only after a successful copy, so after a failure the chosen
			// paths remain set for another attempt.
			GlobalState.clearSelectedPaths();
			activity.handler2.sendEmptyMessage(21);
		} else {
			activity.handler2.sendEmptyMessage(22);
		}
	}
}
