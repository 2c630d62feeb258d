/*
 * Runs FtpFileOperations.copyFiles with the two stored directories and item list off the UI
 * thread. It posts 31 to the activity's handler when the copy returns true and 32 otherwise, and
 * the handler dismisses the progress dialog and refreshes the list in both cases.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.common.ftp.FtpFileOperations;

import java.util.List;

/**
 * 文件复制线程，完成后通知 RemotePhotoAlbumListActivity 刷新
 *
 */
final class FtpTransferThread extends Thread {


     final RemotePhotoAlbumListActivity activity;
     private final String localDir;
     private final String ftpDir;
     private final List selectedItems;

     FtpTransferThread(RemotePhotoAlbumListActivity remotephotoalbumlistactivity, String s, String s1, List list1) {
		activity = remotephotoalbumlistactivity;
        localDir = s;
        ftpDir = s1;
        selectedItems = list1;
	}

	@Override
	public final void run() {
        if (FtpFileOperations.copyFiles(localDir, ftpDir, selectedItems)) {
            activity.handler.sendEmptyMessage(31); //复制成功
        } else {
            activity.handler.sendEmptyMessage(32); //复制失败
        }
	}
}
