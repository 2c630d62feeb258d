/*
 * Moves remote files off the main thread with FtpFileOperations.moveFiles. The message protocol is
 * the same as the copy thread's: 20 after success, once the global clipboard is cleared, and 21
 * after failure. The UI handler then closes the progress dialog and reloads the current folder.
 */
package cn.calletec.vpan.module.video;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.common.ftp.FtpFileOperations;

import java.util.List;

/**
 * 远程移动操作线程
 */
final class FtpMoveThread extends Thread
{
	final RemoteVideoListActivity activity;

	private final String remotePath;
	private final List items;
	FtpMoveThread(RemoteVideoListActivity activity, String localPath,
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
        if (FtpFileOperations.moveFiles(localPath, remotePath, items))
        {
            // The clipboard is cleared only after a successful move; a failed move keeps it so the
            // paste can be retried.
            GlobalState.clearSelectedPaths();
            activity.uiHandler.sendEmptyMessage(20);
        }
        else
        {
            activity.uiHandler.sendEmptyMessage(21);
        }
	}
}
