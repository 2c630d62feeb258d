/*
 * Makes sure the server holds a thumbnail for a photo being viewed. This runs for an http
 * thumbnail URI that is not yet in the image loader's disk cache. The task connects over FTP and
 * reads the size of the thumbnail's server file. If that size is zero or cannot be read, it builds
 * a thumbnail from the local image through ImageLoader and uploads it under the server name.
 * Failures are swallowed, and the connection is closed in the finally block.
 */
package cn.calletec.vpan.module.picture;

import android.graphics.Bitmap;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.jni.NativeClass;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.File;

final class ThumbnailUploadTask implements Runnable {
	
	final PhotoViewActivity activity;
	
	private String remotePath;
	private String localPath;

	public ThumbnailUploadTask(PhotoViewActivity activity, String remote, String local) {
		this.activity = activity;
		remotePath = remote;
		localPath = local;
    }

	@Override
	public final void run() {
		try {
			if (Scheme.ofUri(remotePath) == Scheme.HTTP) {
				File sourceFile = new File(activity.imageLoader.getDiskCache().get(remotePath).getAbsolutePath());
				
				if (!sourceFile.exists()) {
					String mark = NativeClass.MediaHead(VpanApplication.scaleFactor);
					// The server path is the URI with the string from NativeClass.MediaHead
					// removed; shortPath is its directory part.
					String filePath = remotePath.replace(mark, "");
					String shortPath = filePath.substring(0, filePath.lastIndexOf("/"));
					
					FtpControl control = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor), 
							Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
							NativeClass.UString(VpanApplication.scaleFactor),
							VpanApplication.getPassword());
					try {
					control.connect();
					
					long size = 0;
					
					try {
						size = control.getClient().fileSize(filePath);
					} catch (Exception e) {
						
					}
					
					// No thumbnail on the server yet: upload the local one
					if (size == 0) {
						// Loading the local file with disk caching on leaves an encoded copy in
						// the disk cache, and that copy is the file that gets uploaded.
						ImageLoader.getInstance().loadImageSync(Scheme.FILE.wrap(localPath),
								new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build());
						sourceFile = new File(activity.imageLoader.getDiskCache().get(Scheme.FILE.wrap(localPath)).getAbsolutePath());
						
						if (sourceFile.exists()) {
							String[] segments = shortPath.split(File.separator);
							String result = "";

							// Each directory level is created in turn, so "/a/b" gives "/a" then
							// "/a/b"; errors are ignored so that one level that cannot be created
							// does not stop the rest.
							for (String temp : segments) {
								if (!temp.equals("")) {
									result += (File.separator + temp);
									
									try {
										control.getClient().createDirectory(result);
									} catch (Exception e) {
										
									}
								}
							}
							
							try {
								control.getClient().changeDirectory(shortPath);
								control.getClient().upload(sourceFile);
								control.getClient().rename(sourceFile.getName(), PathUtil.getFileName(filePath));
							} catch (Exception e) {
								// If changing directory, uploading or renaming fails, the uploaded
								// file is deleted under its cache name.
								try {
									control.getClient().deleteFile(shortPath + "/" + sourceFile.getName());
								} catch (Exception ex) {
									
								}
							}
						}
					}
					
					} finally {
						control.disconnect();
					}
				}
					
			}
		} catch (Exception e) {
		}
	}
}
