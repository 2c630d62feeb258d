/*
 * Lists the album folder over FTP and rebuilds activity.photos from the image files it finds,
 * reporting to handler2. It sends 1023 or 1024 when the area is not ready or no password is set, 0
 * before connecting, 2 on any failure, 1 when photos were found and 3 when none were. The cache
 * file named by hashing the album name is deleted first and rewritten as JSON only when photos
 * were found.
 */
package cn.calletec.vpan.module.picture;

import android.app.Activity;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.ftp.FtpControl.FtpTransferException;
import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.ExtraFileInfo;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.jni.NativeClass;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class RemotePhotoLoadTask implements Runnable {
	final RemotePhotoListActivity activity;

	private String serverPwd;

	public RemotePhotoLoadTask(RemotePhotoListActivity activity,
			String serverPwd) {
		this.activity = activity;
		this.serverPwd = serverPwd;
	}

	@Override
	public void run() {
		try {
			// This password only gates the load; the connection itself uses the serverPwd given to
			// the constructor.
			String password = VpanApplication.getPassword();

			// The private area needs isReady as well as a password, while other areas need only
			// the password.
			if ("private".equals(activity.areaType)) {
				if (!VpanApplication.isReady) {
					activity.handler2.obtainMessage(1023)
							.sendToTarget();
					return;
				}
				if (password == null) {
					activity.handler2.obtainMessage(
							1024).sendToTarget();
					return;
				}
			} else {
				if (password == null) {
					activity.handler2.obtainMessage(
							1024).sendToTarget();
					return;
				}
			}
			activity.handler2.obtainMessage(0).sendToTarget();
			activity.deleteFile(HashUtil.hash(activity.album.getAlbumName()));
			final FtpControl connector = new FtpControl(
					NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
					NativeClass.UString(VpanApplication.scaleFactor), serverPwd);
			try {
				connector.connect();
			} catch (Exception connectException) {
				connectException.printStackTrace();
				activity.handler2
						.obtainMessage(2)
						.sendToTarget();
				connector.disconnect();
				return;
			}

			try {
				String remoteDir = activity.album.getAlbumPath();
				String[] fileNames = connector.listFileNames(remoteDir);
				final List<PhotoBean> photoss = new ArrayList<PhotoBean>();
				if (fileNames != null && fileNames.length > 0) {
					for (String fileName : fileNames) {
						// Scanning stops once the executor is shut down, but the photos found up
						// to that point are still published below.
						if (activity.executor.isShutdown()) {
							break;
						}
						// Names without a dot are skipped. The extension is compared in lower
						// case, so "IMG_1.JPG" is looked up as "jpg".
						if (fileName.indexOf(".") != -1) {
							String extension = PathUtil.getExtension(fileName)
									.toUpperCase();
							if (FilePaths.imageExtensions.contains(extension
									.toLowerCase())) {
								// For the album whose id is "]sys[", each name is resolved through
								// ExtraFileInfo. A null result drops the file; otherwise the name,
								// size and path come from absExtraPath rather than from the listed
								// name.
								if (activity.album.getAlbumId().equals(
										"]sys[")) {
									PhotoBean photo = new PhotoBean();
									ExtraFileInfo exinfo = ExtraFileInfo
											.parseExtraFile(activity.areaType,
													fileName, activity.album
															.getAlbumPath());
									if (exinfo != null) {
										photo.setAlbumName(activity.album
												.getAlbumName());
										photo
												.setImageName(PathUtil
														.getFileName(exinfo.absExtraPath));
										photo.setImageSize(exinfo.size);
										photo.setImagePath(new StringBuilder(
												String.valueOf(NativeClass
														.MediaHead(VpanApplication.scaleFactor)))
												.append(exinfo.absExtraPath)
												.toString());
										String thumbnail = PathUtil
												.thumbnailName(photo
														.getImagePath());
										// A thumbnail path is set only when PathUtil.thumbnailName
										// returns a name, and it is placed under the album's
										// thumbnail folder.
										if (thumbnail != null) {
											photo.setThumbnailPath(new StringBuilder(
													String.valueOf(activity.album
															.getThumbnailPath()))
													.append(File.separator)
													.append(thumbnail)
													.toString());
										}
										photo.setExtraInfo(exinfo);
										photoss.add(photo);
									}
								} else {
									// Other albums build the path from MediaHead, the album folder
									// and the file name, and the size is not set here.
									PhotoBean photo = new PhotoBean();
									photo
											.setAlbumName(activity.album
													.getAlbumName());
									photo.setImageName(fileName);
									photo.setImagePath(new StringBuilder(
											String.valueOf(NativeClass
													.MediaHead(VpanApplication.scaleFactor)))
											.append(remoteDir)
											.append(File.separator).append(
													photo.getImageName())
											.toString());
									String thumbnail = PathUtil
											.thumbnailName(photo.getImagePath());
									if (thumbnail != null) {
										photo.setThumbnailPath(new StringBuilder(
												String.valueOf(activity.album
														.getThumbnailPath()))
												.append(File.separator)
												.append(thumbnail).toString());
									}
									photoss.add(photo);
								}
							}
						}
					}
					// The shared list is emptied only after the scan, so the old photos stay in
					// place while the listing runs.
					activity.photos.clear();
					if (photoss.size() > 0) {
						FileOutputStream output = null;
						// A failed cache write is only logged, and the photos are still published.
						try {
							output = activity.openFileOutput(HashUtil.hash(activity.album.getAlbumName()),
									Activity.MODE_PRIVATE);
							output.write(JSON.toJSONString(photoss).getBytes());
						} catch (Exception fnfe) {
							fnfe.printStackTrace();
						} finally {
							try {
								if (output != null) {
									output.close();
								}
							} catch (IOException ioe) {
								ioe.printStackTrace();
							}
						}
						activity.photos.addAll(photoss);
						activity.handler2.obtainMessage(
								1).sendToTarget();
					} else {
						activity.handler2.obtainMessage(
								3).sendToTarget();
					}

				} else {
					activity.handler2.obtainMessage(
							3).sendToTarget();
				}
			} catch (FtpTransferException loadException) {
				loadException.printStackTrace();
				activity.handler2
						.obtainMessage(2)
						.sendToTarget();
			} finally {
				connector.disconnect();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			activity.handler2
					.obtainMessage(2)
					.sendToTarget();
		}
	}
}
