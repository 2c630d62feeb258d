/*
 * Copies remote files off the main thread. FtpFileOperations.copyFiles does the work. On success
 * the global clipboard is cleared and message 20 is posted to the activity's handler; on failure
 * message 21 is posted. The handler dismisses the progress dialog and re-lists the folder in both
 * cases.
 */
package cn.calletec.vpan.module.video;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.common.ftp.FtpFileOperations;

import java.util.List;

final class FtpCopyThread extends Thread {

	final RemoteVideoListActivity activity;

	private final String remotePath;
	private final List items;
	FtpCopyThread(RemoteVideoListActivity activity, String localPath,
			String remotePath, List items) {
		super();
		this.activity = activity;
		this.localPath = localPath;
		this.remotePath = remotePath;
		this.items = items;
	}

	private final String localPath;
	
	@Override
	public void run() {
        if (FtpFileOperations.copyFiles(localPath, remotePath, items))
        {
            // The clipboard is emptied only on success, so after a failure the same selection can
            // be pasted again.
            GlobalState.clearSelectedPaths();
            activity.uiHandler.sendEmptyMessage(20);
        }
        else
        {
            activity.uiHandler.sendEmptyMessage(21);
        }
	}

}
