/*
 * Worker thread that turns the photo list's selection into transfer work and hands it to
 * PhotoListHandler. It first sends message 10 so the progress dialog shows, waits 500 ms, then
 * replaces the activity's ftpManagers and fileNames with fresh lists. A delete action fills
 * fileNames with image paths; any other action fills ftpManagers with one FtpManagerBean per
 * selected photo. Message 12 carries the action in arg1, so the handler can choose between
 * deletion and upload.
 */
package cn.calletec.vpan.module.picture;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.io.File;
import java.util.ArrayList;

final class PhotoUploadTask extends Thread {
	public String password;
	public int action;
	final PhonePhotoListActivity activity;

	/**
	 * Constructor without a password, used for action R.id.ibt_delete, which builds no FtpManagerBean
	 * and so never reads the password.
	 */
	public PhotoUploadTask(PhonePhotoListActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	public PhotoUploadTask(PhonePhotoListActivity activity, int action, String password) {
		this.activity = activity;
		this.action = action;
		this.password = password;
	}

	@Override
	public final void run() {
		this.activity.handler.obtainMessage(10).sendToTarget();

		try {
			Thread.sleep(500L);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// New lists are made on each run, so entries from an earlier task are never handled twice.
		this.activity.ftpManagers = new ArrayList();
		this.activity.fileNames = new ArrayList();

		for (PhotoBean photoBean : this.activity.photoAdapter.getSelected()) {
			if (this.action != R.id.ibt_delete) {
				FtpManagerBean ftpBean = new FtpManagerBean();
				ftpBean.setFileName(photoBean.getImageName());

				// R.id.ibt_upload_public uses the public photo folder, otherwise the private one; the photo's
				// album name is the subfolder.
				if (this.action == R.id.ibt_upload_public)
					ftpBean.setRemoteFolderPath(FilePaths.buildPath(
							"public", "photo")
							+ File.separator
							+ photoBean.getAlbumName());
				else {
					// For example, a photo in album Camera goes to buildPath("private", "photo")
					// followed by the separator and Camera.
					ftpBean.setRemoteFolderPath(FilePaths.buildPath(
							"private", "photo")
							+ File.separator
							+ photoBean.getAlbumName());
				}
				// The local folder is the parent of the image's full path, and the file name is
				// set separately.
				ftpBean.setLocalFolderPath(PathUtil.getFileParent(photoBean
						.getImagePath()));

				ftpBean.setProgressType(2);
				ftpBean.setFileType(1);
				// For tasks made with the two-argument constructor, password is null.
				ftpBean.setServerPwd(this.password);

				this.activity.ftpManagers.add(ftpBean);
			} else {
				// Delete keeps full image paths, which the handler passes to
				// ftpConnector.showConfirmDialog.
				this.activity.fileNames.add(photoBean.getImagePath());
			}
		}

		// msg.arg1 carries the action so the handler can branch on it.
		Message msg = this.activity.handler.obtainMessage(12);
		msg.arg1 = this.action;
		msg.sendToTarget();
	}
}
