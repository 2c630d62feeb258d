/*
 * Caches bitmaps by string key within a byte budget that is a fraction of the maximum heap,
 * evicting the least recently used entries first. put adds sizes and trims; shrinkMaxSize and
 * resetMaxSize set the budget to one or ten percent and trim at once.
 */
package cn.calletec.vpan.common.cache;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存缓存类
 */
public final class MemoryCache {
	// 最大内存缓存大小
	private long maxSize;
	// 当前内存缓存大小
	private long currentSize = 0;
	// 缓存映射表(LinkedHashMap是最近最少使用算法,访问顺序)
	private Map<String, Bitmap> cacheMap = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));

	/**
	 * With a 256 MB heap, the budget is about 25.6 MB.
	 */
	public MemoryCache() {
		// 在分配的堆内存的1/10中用来存放图片
		setMaxSize(Runtime.getRuntime().maxMemory() / 10);
	}

	private void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
		Log.i("MemoryCache", "MemoryCache will use up to " + maxSize / 1024.0
				/ 1024.0 + "MB");
	}

	// sizeof(Bitmap)
	private static long sizeOf(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		} else {
			// Pixel bytes of the bitmap: a 100×100 ARGB_8888 image has 400 bytes per row, so
			// 40,000 bytes.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

	// 检测当前缓存大小是否超过能容纳的最大值
	private void trimToSize() {
		Log.i("MemoryCache", "cache size=" + currentSize + " length="
				+ cacheMap.size());
		// 超过的话,进行简单的缓存清理,以避免异常的内存使用
		if (currentSize > maxSize) {
			// The map is in access order, so iteration starts at the least recently used entry.
			// Removal stops once the total fits, and a single bitmap larger than the budget is
			// removed along with everything before it.
			Iterator<Map.Entry<String, Bitmap>> entryItr = cacheMap.entrySet()
					.iterator();
			while (entryItr.hasNext()) {
				Map.Entry<String, Bitmap> entry = entryItr.next();
				currentSize -= sizeOf(entry.getValue());
				entryItr.remove();
				if (currentSize <= maxSize)
					break;
			}
			Log.i("MemoryCache", "Clean cache. New size " + cacheMap.size());
		}
	}

	public Bitmap get(String key) {
		Bitmap bitmap = null;
		try {
			if (!cacheMap.containsKey(key))
				bitmap = null;
			else {
				bitmap = cacheMap.get(key);
			}
		} catch (NullPointerException e) {
		}
		return bitmap;
	}

	public void put(String key, Bitmap bitmap) {
		try {
			if (cacheMap.containsKey(key)) {
				// Subtracting the old bitmap's size first keeps currentSize correct when a key is
				// replaced.
				currentSize -= sizeOf(cacheMap.get(key));
			}
			cacheMap.put(key, bitmap);
			currentSize += sizeOf(bitmap);
			trimToSize();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public void clear() {
		cacheMap.clear();
		currentSize = 0;
	}

	// 分配缓存到堆内存的10%
	public void resetMaxSize() {
		setMaxSize(Runtime.getRuntime().maxMemory() / 10);
		trimToSize();
	}

	// 分配缓存到堆内存的1%
	public void shrinkMaxSize() {
		this.setMaxSize(Runtime.getRuntime().maxMemory() / 100);
		trimToSize();
	}
}
