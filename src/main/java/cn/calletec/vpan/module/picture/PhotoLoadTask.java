/*
 * Loads the full-size photo at one position for PhotoViewActivity on a worker thread and hands it
 * over through the activity's shared fields: currentBitmap holds the result, and a handler message
 * carries the position in arg1. Each pass first tries a file on external storage. That file is the
 * photo itself for the "local" area and otherwise a copy cached under a hash of its image path.
 * Other areas then fall back to downloading over HTTP and caching the download. Out-of-memory
 * errors lead to another pass with a doubled inSampleSize in the shared decodeOptions.
 */
package cn.calletec.vpan.module.picture;

import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.common.util.HttpUtil;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.common.util.StorageUtil;
import cn.calletec.vpan.entity.PhotoBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

final class PhotoLoadTask implements Runnable {
	
	final PhotoViewActivity activity;
	
	private int position;

	public PhotoLoadTask(PhotoViewActivity activity, int index) {
		this.activity = activity;
        position = index;
    }

	public final void run() {
		InputStream inputStream = null;
		
		try {
			while (true) {
				if (activity.secondaryExecutor.isShutdown()) {
					return;
				}

				// Checked on every pass, so a task for a photo the user has left stops retrying.
				if (activity.currentIndex != position) {
					return;
				}
				
				Thread.sleep((int)(Math.random() * 500));
				
				// First try the local file or the cached copy
				if (StorageUtil.isExternalStorageMounted()) {
					File file;
					
					if (activity.areaType.equals("local")) {
						file = new File(((PhotoBean) activity.photos.get(position)).getImagePath());
					} else {
						file = new File(StorageUtil.makeFilePath(HashUtil
								.hash(((PhotoBean) activity.photos.get(position)).getImagePath()), FilePaths.thumbDir));
					}
					
					if (file.exists()) {
						System.out.println(file.getAbsolutePath());
						
						try {
							inputStream = new FileInputStream(file.getAbsolutePath());
							activity.currentBitmap = BitmapFactory.decodeStream(inputStream, null, activity.decodeOptions);
							
							if (activity.currentBitmap != null) {
								// The sample size goes back to 1 only after a successful decode,
								// so a size doubled by an earlier out-of-memory pass is used for
								// this decode.
								activity.decodeOptions.inSampleSize = 1;
								
								Message message = activity.handler.obtainMessage(0);
								message.arg1 = position;
								message.sendToTarget();
								
								// Only remote photos get a thumbnail upload, and only while this
								// position is still current.
								if (!activity.areaType.equals("local") && position == activity.currentIndex) {
									try {
										activity.loaderExecutor.execute(new ThumbnailUploadTask(activity, 
												((PhotoBean) activity.photos.get(position)).getThumbnailPath(),
												StorageUtil.makeFilePath(HashUtil.hash(((PhotoBean) activity.photos.get(position)).getImagePath()), FilePaths.thumbDir)));
									} catch (Exception e) {
									}
								}
								
								break;
							}
						} catch (OutOfMemoryError error) {
							// Retry with a smaller sample size
							Message message = new Message();
							message.arg1 = position;
							message.what = 1000;
							activity.handler.sendMessage(message);
							
							// Example: a sample size of 1 becomes 2, then 4, after two failures,
							// so each retry decodes a quarter of the pixels of the one before.
							activity.decodeOptions.inSampleSize *= 2;
							activity.imageCache.clear();
							
							if (activity.currentBitmap != null && !activity.currentBitmap.isRecycled()) {
								activity.currentBitmap.recycle();
							}
							
							System.gc();

							try {
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							
							continue;
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
								inputStream = null;
							}
						}
					}
				}
				
				// The local area has no server copy, so a missing or undecodable file starts
				// another pass until the index changes or the executor shuts down.
				if (activity.areaType.equals("local")) {
					continue;
				}
				
				// Fall back to the original image from the server
				try {
					// A stream is left here only by an earlier remote pass that failed midway;
					// otherwise the image URL is opened.
					if (inputStream == null) {
						try {
							inputStream = HttpUtil.openStream(((PhotoBean) activity.photos.get(position)).getImagePath());
						} catch (Exception e) {
							Log.e("Vpan", "Http获取原图失败了  开始重试", e);
						}
					}
					
					if (inputStream != null) {
						if (StorageUtil.isExternalStorageMounted()) {
							String filePath = StorageUtil.makeFilePath(HashUtil.hash(
									((PhotoBean) activity.photos.get(position)).getImagePath()), FilePaths.thumbDir);
							
							try {
								// The download is written to the cache file and read back from it,
								// so the next pass finds it at the local check. If writing fails,
								// the partial file is removed and the URL is opened again for a
								// direct read.
								IoUtil.writeStream(filePath, inputStream);
								inputStream = new FileInputStream(filePath);
							} catch (Exception e) {
								new File(filePath).delete();
								inputStream = null;
								inputStream = HttpUtil.openStream(((PhotoBean) activity.photos.get(position)).getImagePath());
							}
						}
						
						byte[] data = IoUtil.readBytes(inputStream);
						
						activity.decodeOptions.inSampleSize = 1;
						
						activity.currentBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, activity.decodeOptions);
						
						if (activity.currentBitmap != null) {
							Message message = activity.handler.obtainMessage(0);
							message.arg1 = position;
							message.sendToTarget();
							
							if (position == activity.currentIndex) {
								try {
									activity.loaderExecutor.execute(new ThumbnailUploadTask(activity, 
											((PhotoBean) activity.photos.get(position)).getThumbnailPath(),
											StorageUtil.makeFilePath(HashUtil.hash(((PhotoBean) activity.photos.get(position)).getImagePath()), FilePaths.thumbDir)));
								} catch (Exception e) {
								}
							}
						} else if (position == activity.currentIndex) {
							// A download that decodes to null is reported with message 1, but only
							// while the position is still current.
							Message message = activity.handler.obtainMessage(1);
							message.arg1 = position;
							message.sendToTarget();
						}
					} else if (position == activity.currentIndex) {
						// If no stream could be opened, message 2 is sent instead.
						Message message = activity.handler.obtainMessage(2);
						message.arg1 = position;
						message.sendToTarget();
					}
					
					return;
				} catch (OutOfMemoryError error) {
					// Retry with a smaller sample size
					Message message = new Message();
					message.arg1 = position;
					message.what = 1000;
					activity.handler.sendMessage(message);
					
					activity.decodeOptions.inSampleSize *= 2;
					activity.imageCache.clear();
					
					if (activity.currentBitmap != null && !activity.currentBitmap.isRecycled()) {
						activity.currentBitmap.recycle();
					}
					
					System.gc();

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					// Other exceptions are printed and the loop runs again, so a failing download
					// is retried until the index changes.
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Any other failure ends the task
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
