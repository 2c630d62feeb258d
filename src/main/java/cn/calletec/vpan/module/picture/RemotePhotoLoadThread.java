/*
 * Sends 10 to show progress and then waits half a second. It then turns each selected photo into a
 * download entry in ftpManagers, or into a delete entry in deleteItems when the action is
 * ibt_delete. Finally it sends 12 with the action in arg1.
 */
package cn.calletec.vpan.module.picture;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据所选照片生成下载或删除任务
 */
final class RemotePhotoLoadThread extends Thread {
	final RemotePhotoListActivity activity;

	private String serverPwd;

	private String name;

	private int action;

	public RemotePhotoLoadThread(RemotePhotoListActivity activity, String name, String serverPwd, int action) {
		this.activity = activity;
		this.serverPwd = serverPwd;
		this.name = name;
		this.action = action;
	}

	@Override
	public void run() {
		super.run();
		activity.handler2.obtainMessage(10)
				.sendToTarget();
		try {
			sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Both lists are replaced rather than appended to, so entries from an earlier action never
		// carry over.
		activity.ftpManagers = new ArrayList<FtpManagerBean>();
		activity.deleteItems = new ArrayList<FtpDeleteItem>();
		List<PhotoBean> items = activity.photoAdapter.getSelected();
		for (PhotoBean item : items) {
			if (action != R.id.ibt_delete) {
				FtpManagerBean ftpManager = new FtpManagerBean();
				ftpManager.setFileName(item.getImageName());
				// Downloads go from the album folder into a folder named after the album under
				// dcimDir. Photos with extra info take their remote folder from the parent of
				// absExtraPath instead.
				ftpManager.setRemoteFolderPath(activity.album.getAlbumPath());
				ftpManager.setLocalFolderPath(new StringBuilder(
						String.valueOf(FilePaths.dcimDir)).append(File.separator).append(
						item.getAlbumName()).toString());
				ftpManager.setProgressType(1);
				ftpManager.setFileType(1);
				ftpManager.setServerPwd(serverPwd);
				if (item.getExtraInfo() != null) {
					ftpManager.setRemoteFolderPath(PathUtil.getParentPath(item
							.getExtraInfo().absExtraPath));
				}
				activity.ftpManagers.add(ftpManager);
			} else {
				activity.deleteItems.add(new FtpDeleteItem(
						item.getImageName(), "", activity.album
								.getAlbumPath(), true, item.getExtraInfo()));
			}
		}
		Message message = activity.handler2.obtainMessage(12);
		message.arg1 = action;
		message.sendToTarget();
	}
}
