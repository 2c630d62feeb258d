package cn.calletec.vpan.module.picture;

import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds transfer work for every image in the selected albums. Action R.id.ibt_delete collects local
 * paths into fileNames; any other action builds FtpManagerBean entries in ftpManagers. Ends with
 * message 12, which carries the action in arg1.
 */
final class AlbumUploadTask extends Thread {
	public String password;
	public int action;
	final PhonePhotoAlbumListActivity activity;

	public AlbumUploadTask(PhonePhotoAlbumListActivity activity, int action,
			String password) {
		this.activity = activity;
		this.action = action;
		this.password = password;
	}

	@Override
	public final void run() {
		// Message 10 shows the progress dialog before the scan.
		this.activity.handler.obtainMessage(10).sendToTarget();

		try {
			Thread.sleep(500L);
		} catch (InterruptedException e1) {
			// An interrupted pause is only logged; the scan still runs.
			e1.printStackTrace();
		}

		// Fresh lists on each run, so the handler only sees this run's entries.
		this.activity.ftpManagers = new ArrayList();
		this.activity.fileNames = new ArrayList();

		for (PhotoAlbumBean album : (List<PhotoAlbumBean>) this.activity.albumAdapter.getSelected()) {
			String[] projection = { "bucket_display_name", "_id", "_data",
					"_size", "date_added", "_display_name" };

			String selection = "bucket_id = ? ";
			String sortOrder = "date_modified DESC ";

			Cursor cursor = null;
			try {
				cursor = this.activity
						.getContentResolver()
						.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								projection, selection,
								new String[] { album.getAlbumId() }, sortOrder);

				if ((cursor != null) && (cursor.getCount() > 0)) {
					cursor.moveToPrevious();
					while (cursor.moveToNext()) {
						if (this.action != R.id.ibt_delete) {
							FtpManagerBean ftpBean = new FtpManagerBean();
							ftpBean.setFileName(cursor.getString(cursor
									.getColumnIndex("_display_name")));
							String localFilePath = cursor.getString(cursor
									.getColumnIndex("_data"));

							// Action R.id.ibt_upload_public targets the public photo folder; every other
							// upload action targets the private one. Either way the album name
							// becomes the remote subfolder.
							if (this.action == R.id.ibt_upload_public)
								ftpBean.setRemoteFolderPath(FilePaths.buildPath(
										"public", "photo")
										+ File.separator
										+ album.getAlbumName());
							else {
								ftpBean.setRemoteFolderPath(FilePaths.buildPath(
										"private", "photo")
										+ File.separator
										+ album.getAlbumName());
							}
							ftpBean.setLocalFolderPath(PathUtil
									.getFileParent(localFilePath));
							ftpBean.setProgressType(2);

							ftpBean.setFileType(1);
							ftpBean.setServerPwd(this.password);

							this.activity.ftpManagers.add(ftpBean);
						} else {
							this.activity.fileNames.add(cursor.getString(cursor
									.getColumnIndex("_data")));
						}
					}
				}
			}
			catch (Exception e)
			{
				// an album that fails to query is skipped
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		// arg1 lets the handler choose between deleting and uploading.
		Message msg = this.activity.handler.obtainMessage(12);
		msg.arg1 = this.action;
		msg.sendToTarget();
	}
}
