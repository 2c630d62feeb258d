/*
 * Loads media details asynchronously: each call answers from a cache at once and, on a miss,
 * queues a task on a three-thread pool whose result returns through a handler bound to the calling
 * thread. Pools are created lazily and recreated after shutdownExecutors. Requests are not
 * de-duplicated, so repeated misses for one path queue repeated tasks.
 */
package cn.calletec.vpan.common.cache;

import android.graphics.Bitmap;

import cn.calletec.vpan.common.util.HashUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 图像及媒体加载
 */
public final class MediaLoader {
	/**
	 * Static, so every MediaLoader shares these pools and the duration cache. The cache is
	 * synchronized, as the duration pool's threads write it while the UI thread reads it.
	 */
	static ExecutorService durationExecutor;
	static ExecutorService bitmapExecutor;
	static Map<String, Long> durationCache = Collections.synchronizedMap(new HashMap<String,Long>());
	public static MemoryCache memoryCache = null;
	
	/**
	 * The first instance creates the shared bitmap cache; later instances reuse it.
	 */
	public MediaLoader(){
		if (memoryCache == null) {
			memoryCache = new MemoryCache();
		}
	}
	
	/**
	 * 
	 *中止加载图片或获取媒体文件时长的线程 
	 */
	public static void shutdownExecutors() {
		if (durationExecutor != null) {
			// shutdownNow interrupts running tasks; the handlers check these fields, so results
			// still in flight are dropped, and the next load builds a new pool.
			durationExecutor.shutdownNow();
		}
		durationExecutor = null;
		if (bitmapExecutor != null) {
			bitmapExecutor.shutdownNow();
		}
		bitmapExecutor = null;
	}
	
	/**
	 * 
	 *加载媒体文件的时长 
	 * @return 如果缓存中已有返回，否则返回-1
	 */
	public long loadDuration(String path, DurationCallback callback) {
		Long duration = durationCache.get(HashUtil.hash(path));
		// -1 signals that no value is cached yet; the real value arrives through the callback.
		long time = -1;
		if (duration != null) {
			time = duration;
		} else {
			DurationHandler handler = new DurationHandler(this, callback, path);
			if(durationExecutor == null || durationExecutor.isShutdown()){
				durationExecutor = Executors.newFixedThreadPool(3);
			}
			durationExecutor.execute(new DurationTask(this, path,handler));
		}
		return time;
	}
	
	/**
	 * 
	 *加载媒体文件的缩略图 
	 * @return 缓存中的缩略图，如果缓存中没有则返回null，并在后台从媒体文件中提取
	 */
	public Bitmap loadThumbnail(String path,int thumbType,BitmapCallback callback) {
		Bitmap thumb = memoryCache.get(HashUtil.hash(path));
		if (thumb == null) {
			BitmapHandler handler = new BitmapHandler(this, callback, path);
			if(bitmapExecutor == null || bitmapExecutor.isShutdown()){
				bitmapExecutor = Executors.newFixedThreadPool(3);
			}
			bitmapExecutor.execute(new ThumbnailTask(this,path, handler,thumbType));
		}
		return thumb;
	}
}
