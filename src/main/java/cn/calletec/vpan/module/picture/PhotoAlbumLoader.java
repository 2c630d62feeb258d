/*
 * Rebuilds activity.albums from the FTP photo folder on the activity's executor and reports each
 * outcome to the activity's handler by message code. It first checks login and network state, then
 * posts 0 so the UI shows loading. It then connects and turns each subfolder into a PhotoAlbumBean
 * with a photo count and up to three PhotoBean covers. It ends with 1 when at least one album was
 * built, 3 when none were, and 2 on connection or transfer errors. The connection is closed after
 * listing, whether listing succeeds or throws.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.jni.NativeClass;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;

/**
 * FTP加载相册图片信息
 *
 */
final class PhotoAlbumLoader implements Runnable  {


     final RemotePhotoAlbumListActivity activity;

    /**
     * areaType here selects the folder and thumbnail paths, while the login check below reads
     * activity.areaType; token is passed to FtpControl as its last argument.
     */
    private String areaType;
    private String token;

    public PhotoAlbumLoader(RemotePhotoAlbumListActivity MainActivity,String areaType,String token) {
		activity = MainActivity;
        this.areaType = areaType;
        this.token = token;
	}

	@Override
	public final void run() {
		try  {

            // A null password is reported as 1024 (no network); in the private area, a not-ready
            // application state is reported first as 1023.
            String p_area = VpanApplication.getPassword();

            if ("private".equals(activity.areaType)) {
                if (!VpanApplication.isReady) {
                    activity.handler.obtainMessage(1023).sendToTarget(); //私人空间未登录
                    return;
                } else if (p_area == null) {
                    activity.handler.obtainMessage(1024).sendToTarget(); //请连接网络
                    return;
                }
            } else if (p_area == null) {
                activity.handler.obtainMessage(1024).sendToTarget(); //请连接网络
                return;
            }

            /* 开始改变界面  */
            activity.handler.obtainMessage(0).sendToTarget();
            // A short pause after posting 0. An interrupt during it, such as shutdownNow from a
            // cancel, lands in the outer catch and posts 2.
            Thread.sleep(200L);

            FtpControl ftpControl = new FtpControl(
                    NativeClass.HString(VpanApplication.scaleFactor),
                    Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                    NativeClass.UString(VpanApplication.scaleFactor), token);

			try  {
                ftpControl.connect();
			} catch (Exception exception) {
				exception.printStackTrace();
                activity.handler.obtainMessage(2).sendToTarget(); // 连接错误
                ftpControl.disconnect();
				return;
			}

            /* 加载相册信息  */
            activity.albums.clear();
            String ftpDir = FilePaths.buildPath(this.areaType, "photo");

            try {
                // The area's photo folder comes from FilePaths.buildPath; a null or empty result
                // posts 3.
                FTPFile[] files = ftpControl.listFilesCreatingDirs(ftpDir);
                if (files != null && files.length > 0) {
                    for (FTPFile ftpFile : files) {
                        // Checked per folder so a cancel that shut the executor down stops the
                        // scan; albums gathered up to that point are still reported below.
                        if (activity.executor.isShutdown()) {
                            break;
                        }
                        if (ftpFile.getType() == FTPFile.TYPE_FILE) { // 文件跳过
                            continue;
                        }
                        if (ftpFile.getName().equals("]sys[")) { // 系统文件，不显示
                            continue;
                        }
                        String subDirName = ftpFile.getName();   //相册文件夹
                        // This becomes the album path that ItemLongClickListener and
                        // SelectionCollectThread later use to check, list and delete the folder.
                        String subDirPath = ftpDir + File.separator + subDirName;  // 相册文件夹路径

                        // 列出相册内的文件
                        String[] strs = ftpControl.listFileNames(subDirPath);
                        // An empty folder is still shown as an album with count 0 and no covers; a
                        // null listing adds nothing.
                        if (strs != null && strs.length == 0) { //照片数量为零
                            PhotoAlbumBean photoalbum = new PhotoAlbumBean();
                            photoalbum.setAlbumId(subDirName);
                            photoalbum.setAlbumName(subDirName);
                            photoalbum.setAlbumPath(subDirPath);
                            // The thumbnail folder is MediaHead + separator + activity.thumbPath +
                            // separator + areaType + separator + folder name; each photo thumbnail
                            // sits inside it.
                            photoalbum.setThumbnailPath(NativeClass.MediaHead(VpanApplication.scaleFactor) + File.separator + activity.thumbPath + File.separator + areaType + File.separator + ftpFile.getName());
                            photoalbum.setPhotoCount(0);
                            activity.albums.add(photoalbum);
                        } else if (strs != null && strs.length > 0) { //添加相册
                            PhotoAlbumBean photoalbum = new PhotoAlbumBean();
                            photoalbum.setAlbumId(subDirName);
                            photoalbum.setAlbumName(subDirName);
                            photoalbum.setAlbumPath(subDirPath);
                            photoalbum.setThumbnailPath(NativeClass.MediaHead(VpanApplication.scaleFactor) + File.separator + activity.thumbPath + File.separator + areaType + File.separator + ftpFile.getName());

                            // strsCount starts at the number of names and loses one for each name
                            // without a dot or with a non-image extension. Example: a.jpg, b.txt
                            // and notes give 3 - 1 - 1 = 1.
                            int strsCount = strs.length; //照片数量
                            if (strsCount > 0) {
                                for (int j = 0; j < strs.length; j++) {
                                    if (strs[j].indexOf(".") != -1) {
                                        String fileExt1 = PathUtil.getExtension(strs[j]); //后缀名
                                        String fileExt = fileExt1.toUpperCase(); //后缀名  大写
                                        // The extension is lower-cased before lookup, so JPG and
                                        // jpg match the same entry.
                                        if (FilePaths.imageExtensions.contains(fileExt.toLowerCase())) {
                                            PhotoBean photo = new PhotoBean();
                                            photo.setAlbumName(photoalbum.getAlbumName());
                                            photo.setImageName(strs[j]);
                                            // The full image path is MediaHead + area photo folder
                                            // + separator + album + separator + file name.
                                            photo.setImagePath(NativeClass.MediaHead(VpanApplication.scaleFactor) + ftpDir + File.separator + ftpFile.getName() + File.separator + photo.getImageName());
                                            String thumbName = PathUtil.thumbnailName(photo.getImagePath());
                                            // No thumbnail path is set when thumbnailName returns
                                            // null.
                                            if (thumbName != null) {
                                                photo.setThumbnailPath(photoalbum.getThumbnailPath() + File.separator + thumbName);
                                            }
                                            // Only the first three images in listing order become
                                            // covers.
                                            if (photoalbum.getCoverSize() < 3) {
                                                photoalbum.addCover(photo);
                                            }
                                        } else {
                                            strsCount--;
                                        }
                                    } else {
                                        strsCount--;
                                    }
                                }
                                photoalbum.setPhotoCount(strsCount);
                            }

                            // 添加相册
                            if (photoalbum.getCoverSize() > 0) {
                                activity.albums.add(photoalbum);
                            }
                        }
                    }

                    // Albums from both branches count here, so an area that has only empty folders
                    // still reports 1.
                    if (activity.albums.size() > 0) {
                        activity.handler.obtainMessage(1).sendToTarget(); //加载成功
                    }
                    if (activity.albums.size() == 0) {
                        activity.handler.obtainMessage(3).sendToTarget(); //相册列表为空
                    }
                } else {
                    activity.handler.obtainMessage(3).sendToTarget(); //相册列表为空
                }
            } catch (FtpControl.FtpTransferException ftpTransferException) {
				ftpTransferException.printStackTrace();
                activity.handler.obtainMessage(2).sendToTarget(); //加载失败
			} finally  {
                ftpControl.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.obtainMessage(2).sendToTarget(); //加载失败
		}
	}
}
