/*
 * Builds the work list for the selected remote audio items off the UI thread, then posts message
 * 12 with the button id in arg1. Message 10 goes out first, followed by a 500 ms pause. Transfer
 * entries go to ftpManagerList and delete entries to deleteItems, both new lists on the activity.
 * The innermost folder comes from the last entry of pathStack.
 */
package cn.calletec.vpan.module.audio;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.util.ArrayList;

final class RemoteAudioTransferThread extends Thread {
	final RemoteAudioListActivity activity;
	private String serverPassword;
	private String remoteBasePath;
	private int transferAction;
	
	public RemoteAudioTransferThread(RemoteAudioListActivity activity,
			String remoteBasePath, String serverPassword, int transferAction) {
		super();
		this.activity = activity;
		this.serverPassword = serverPassword;
		this.remoteBasePath = remoteBasePath;
		this.transferAction = transferAction;
	}
	
	public final void run() {
		super.run();
		activity.handler.obtainMessage(10).sendToTarget();
		try {Thread.sleep(500);} catch (InterruptedException e) {e.printStackTrace();} 
		activity.ftpManagerList = new ArrayList<FtpManagerBean>();
		activity.deleteItems = new ArrayList<FtpDeleteItem>();
		String remoteFolderPath;
		for (AudioBean audio : activity.audioGridAdapter.getSelectedItems()) {
			if (transferAction != R.id.ibt_delete) {
				FtpManagerBean fmb = new FtpManagerBean();
				fmb.setFileName(audio.getAudioTitle());
				// An item with extra info uses the parent folder of its absExtraPath. Otherwise
				// the remote folder is built from remoteBasePath and music, plus the current
				// subfolder.
				if(audio.getExtraInfo() != null) {
					fmb.setRemoteFolderPath(PathUtil.getFileParent(audio.getExtraInfo().absExtraPath));
				} else {
					fmb.setRemoteFolderPath(FilePaths.buildPath(remoteBasePath, "music"
							+ (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast())));
				}
				// The local folder is musicDir plus the current subfolder: with "rock" last on
				// pathStack it becomes musicDir + "/rock".
				fmb.setLocalFolderPath(FilePaths.musicDir + (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast()));
				fmb.setProgressType(1);
				fmb.setFileType(3);
				fmb.setServerPwd(serverPassword);
				activity.ftpManagerList.add(fmb);
			} else {
				remoteFolderPath = FilePaths.buildPath(remoteBasePath, "music");
				if (!activity.pathStack.isEmpty()) {
					remoteFolderPath += "/" + activity.pathStack.getLast();
				}
				activity.deleteItems.add(new FtpDeleteItem(
						audio.getAudioTitle(),"",
						remoteFolderPath,true, audio.getExtraInfo()));
			}
		}
		Message msg = activity.handler.obtainMessage(12);
		msg.arg1 = transferAction;
		msg.sendToTarget();
	}
}
