/*
 * Holds one shared static MemoryCache slot, null until something assigns it.
 */
package cn.calletec.vpan.common.cache;

/**
 * 
 * 内存缓存持有者
 */
public final class CacheHolder {

	public static MemoryCache memoryCache = null;
}
