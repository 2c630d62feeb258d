/*
 * Produces one thumbnail on the bitmap pool. A copy saved earlier in the thumbnail directory,
 * named from the path's hash, is tried first. Otherwise a frame or embedded picture is taken from
 * the media file, saved to that directory, put in the memory cache and posted to the handler.
 */
package cn.calletec.vpan.common.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.common.util.BitmapUtil;
import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.common.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * 
 * 图片缓存线程
 */
final class ThumbnailTask implements Runnable{
	private final String path;
	private final Handler handler;
	private final int thumbType;
	final  MediaLoader loader; 
	
	ThumbnailTask(MediaLoader loader,String path,Handler handler,int thumbType){
		this.loader = loader;
		this.path = path;
		this.handler = handler;
		this.thumbType = thumbType;
	}
	
	@Override
	public void run() {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (StorageUtil.isExternalStorageMounted()) {
				String fileName = StorageUtil.makeFilePath(
						HashUtil.hash(path), FilePaths.thumbDir);
				File thumb = new File(fileName);
				if (thumb.exists()) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						options.inPurgeable = true;
						options.inInputShareable = true;
						// RGB_565 with inSampleSize 2 decodes at half width and half height, so a
						// thumbnail read from disk holds a quarter of the pixels of one freshly
						// extracted.
						options.inSampleSize = 2;
						FileInputStream in = new FileInputStream(fileName);
						try {
							bitmap = BitmapFactory.decodeStream(
									in, null, options);
						} finally {
							in.close();
						}
						if (bitmap != null) {
							Message msg = handler.obtainMessage();
							msg.obj = bitmap;
							msg.sendToTarget();
							Log.i("Vpan", "本地的图片");
							MediaLoader.memoryCache.put(HashUtil.hash(path), bitmap);
							// The finally below still runs on this return, releasing the
							// retriever.
							return;//成功则直接返回
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			retriever.setDataSource(path);
			// thumbType 0 takes a video frame; any other value decodes the embedded picture, and
			// if there is none the null array throws and the outer catch ends the task with no
			// callback.
			if(thumbType == 0){
				bitmap = retriever.getFrameAtTime();
			}else{
					byte[] b = retriever.getEmbeddedPicture();
					  bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			}
			if (bitmap != null) {
				try {
					System.out.println(path);
					if (StorageUtil.isExternalStorageMounted()) {
						// Disk write failures are only printed, so the bitmap still reaches the
						// memory cache and the callback.
						IoUtil.writeStream(StorageUtil.makeFilePath(HashUtil.hash(path),FilePaths.thumbDir), BitmapUtil.compress(bitmap));
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				MediaLoader.memoryCache.put(HashUtil.hash(path), bitmap);
				Message msg = handler.obtainMessage();
				msg.obj = bitmap;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				retriever.release();
			} catch (Exception e2) {
			}
		}
	}
}
