/*
 * Builds the work lists for a bulk download or delete of the selected albums and photos, off the
 * UI thread. It posts 10 to show progress, replaces activity.ftpManagers and activity.deleteItems
 * with new lists, and connects to FTP. Each selected album has its files listed to make one
 * FtpManagerBean per image, plus one FtpDeleteItem for the folder. Each selected photo gives one
 * download bean and one delete item. It finishes with message 12 carrying the button id, or 11 if
 * connecting or collecting throws.
 */
package cn.calletec.vpan.module.picture;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.ExtraFileInfo;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 收集所选相册和图片的下载列表与删除列表的线程。
 *
 */
final class SelectionCollectThread extends Thread {


     /**
      * actionId R.id.ibt_delete collects delete items only. Any other id collects downloads as well.
      * Delete items are always collected.
      */
     final RemotePhotoAlbumListActivity activity;
    /**
     * serverPwd is the token used for the FTP connection and copied into every download bean;
     * serverRoot is only passed to ExtraFileInfo.parseExtraFile.
     */
    private String serverPwd;
    private String serverRoot;

    /**
     * 触发操作的按钮 id
     **/
    public int actionId;

    /**
     *
     * @param ex activity
     * @param serverRoot root dir
     * @param token token
     * @param buttonId 按钮 id
     */
    public SelectionCollectThread(RemotePhotoAlbumListActivity ex, String serverRoot, String token, int buttonId) {
		activity = ex;
        serverPwd = token;
        this.serverRoot = serverRoot;
        actionId = buttonId;
	}

	@Override
	public final void run() {
        // 打开progressDialog
        activity.handler.obtainMessage(10).sendToTarget();
        // New lists are assigned before connecting, so items from an earlier run are dropped even
        // if this run fails.
        activity.ftpManagers = new ArrayList();
        activity.deleteItems = new ArrayList();

        FtpControl ftpControl = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor),Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)), NativeClass.UString(VpanApplication.scaleFactor),serverPwd);

		try {
            ftpControl.connect();
		} catch (Exception exception) {
            activity.handler.obtainMessage(11).sendToTarget();
            ftpControl.disconnect();
			return;
		}

		try {
            String filename;
            Object selectedObj;
			for (Iterator iterator = activity.albumAdapter.getSelected().iterator(); iterator.hasNext(); ) {
                selectedObj = iterator.next();
                // Each selected item starts with a fresh ExtraFileInfo; for albums it may be
                // replaced by parsed data and is then marked as a folder.
                ExtraFileInfo extrafileinfo = new ExtraFileInfo();
                if (selectedObj instanceof PhotoAlbumBean) { //相册类型
                    PhotoAlbumBean photoalbum =  (PhotoAlbumBean) selectedObj;
                    String[] files = ftpControl.listFileNames(photoalbum.getAlbumPath());

                    //迭代图片文件
                    if (files != null && files.length > 0) {
                        for (int j = 0; j < files.length; j++) {
                            if (files[j].indexOf(".") != -1) {
                                String fileExt1 = PathUtil.getExtension(files[j]);
                                String fileExt = fileExt1.toUpperCase();
                                if (FilePaths.imageExtensions.contains(fileExt.toLowerCase())) {
                                    // For the ]sys[ album the info is parsed again for each image,
                                    // so the last image listed decides the value the delete item
                                    // carries.
                                    if (photoalbum.getAlbumId().equals("]sys[")) {
                                        extrafileinfo = ExtraFileInfo.parseExtraFile(this.serverRoot, files[j], photoalbum.getAlbumPath()); //加载附加文件信息
                                    }
                                    if (actionId != R.id.ibt_delete) {  // 下载
                                        FtpManagerBean ftpManagerBean = new FtpManagerBean();
                                        ftpManagerBean.setFileName(files[j]);
                                        ftpManagerBean.setRemoteFolderPath(photoalbum.getAlbumPath());
                                        // Downloads land in dcimDir/<album name>. Example: album
                                        // Trip goes to dcimDir + separator + Trip.
                                        ftpManagerBean.setLocalFolderPath(FilePaths.dcimDir + File.separator + photoalbum.getAlbumName());
                                        ftpManagerBean.setProgressType(1);
                                        ftpManagerBean.setFileType(1);
                                        ftpManagerBean.setServerPwd(serverPwd);
                                        activity.ftpManagers.add(ftpManagerBean);
                                    }
                                }
                            }
                        }
                    }

                    // 添加删除文件
                    if (extrafileinfo == null) {
                        extrafileinfo = new ExtraFileInfo();
                    }
                    extrafileinfo.setIsFolder(true);
                    String photoAlbumPath = photoalbum.getAlbumPath();
                    // The folder's parent is the album path up to its last slash. Example:
                    // /public/photo/Trip gives /public/photo, with Trip as the name.
                    activity.deleteItems.add(new FtpDeleteItem(photoalbum.getAlbumName(), "",
                            photoAlbumPath.substring(0, photoAlbumPath.lastIndexOf("/")), true,
                            extrafileinfo));

                } else if (selectedObj instanceof PhotoBean) { //图片类型
                    filename = ((PhotoBean) selectedObj).getImageName();
                    String photoSubDir;
                    // Loose photos are looked up in /private/photo when isFirstRun is true and in
                    // /public/photo otherwise; the same folder serves for both download and
                    // delete.
                    if (VpanApplication.isFirstRun)
                        photoSubDir = "/private/photo";
                    else
                        photoSubDir = "/public/photo";

                    // Names without a dot or with a non-image extension give neither a download
                    // nor a delete item.
                    if (filename.indexOf(".") != -1) {
                        String fileExt1 = PathUtil.getExtension(filename);
                        String fileExt = fileExt1.toUpperCase();
                        if (FilePaths.imageExtensions.contains(fileExt.toLowerCase())) {
                            if (actionId != R.id.ibt_delete) {  // 下载
                                FtpManagerBean ftpManagerBean = new FtpManagerBean();
                                ftpManagerBean.setFileName(filename);
                                ftpManagerBean.setRemoteFolderPath(photoSubDir);
                                ftpManagerBean.setLocalFolderPath(FilePaths.dcimDir + File.separator);
                                ftpManagerBean.setProgressType(1);
                                ftpManagerBean.setFileType(1);
                                ftpManagerBean.setServerPwd(serverPwd);
                                activity.ftpManagers.add(ftpManagerBean);
                            }
                            // Photo delete items carry null extra info, unlike album items.
                            activity.deleteItems.add(new FtpDeleteItem(filename, "", photoSubDir, true, null));
                        }
                    }
                }
            }

            // 关闭progressDialog
            Message msg = activity.handler.obtainMessage(12);
            // The handler compares arg1 with R.id.ibt_delete to choose between deleting and
            // downloading.
            msg.arg1 = actionId;
            msg.sendToTarget();


		} catch (Exception exception1)  {
            // Any failure while collecting posts 11, and message 12 is then not sent.
            activity.handler.obtainMessage(11).sendToTarget();
		} finally  {
            ftpControl.disconnect();
		}
	}
}
