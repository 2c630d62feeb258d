/*
 * Receives a media file's duration in milliseconds, with its path.
 */
package cn.calletec.vpan.common.cache;

/**
 * 
 * 视频时长加载回调
 */
public interface DurationCallback {
	public void onDurationLoaded(String path,long duration);
}
