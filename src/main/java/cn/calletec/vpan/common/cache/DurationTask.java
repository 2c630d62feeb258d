/*
 * Runs on the duration pool: reads the file's duration metadata in milliseconds, caches it under
 * the path's hash, then posts it to the handler.
 */
package cn.calletec.vpan.common.cache;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.common.util.HashUtil;

/**
 * 
 * 视频时长缓存线程
 */
final class DurationTask implements Runnable{
	private final String path;
	private final Handler handler;
	final  MediaLoader loader; 
	
	DurationTask(MediaLoader loader,String path,Handler handler){
		this.loader = loader;
		this.path = path;
		this.handler = handler;
	}
	@Override
	public void run() {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			long duration = Long.parseLong(retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			MediaLoader.durationCache.put(HashUtil.hash(path), duration);
			Message msg = handler.obtainMessage();
			msg.obj = duration;
			msg.sendToTarget();
		} catch (Exception e) {
			// Any failure, such as missing duration metadata, only prints the trace: nothing is
			// cached or posted, so a later loadDuration schedules another attempt.
			e.printStackTrace();
		}finally{
			try {
				retriever.release();
			} catch (Exception e2) {
			}
		}
	}
}
