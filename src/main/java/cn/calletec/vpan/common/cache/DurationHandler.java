/*
 * Delivers a duration from a pool thread to the thread that created this handler, unless the
 * duration executor has been shut down.
 */
package cn.calletec.vpan.common.cache;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 视频时长加载器handler
 */
final class DurationHandler extends Handler{
	final MediaLoader loader;
	private final DurationCallback callback;
	private final String path;
	
	DurationHandler(MediaLoader loader,DurationCallback callback,String path){
		this.loader = loader;
		this.callback = callback;
		this.path = path;
	}
	@Override
	public void handleMessage(Message msg) {
		if (MediaLoader.durationExecutor != null
				&& !MediaLoader.durationExecutor.isShutdown() && callback != null) {
			// msg.obj is the boxed Long posted by DurationTask, so toString followed by parseLong
			// recovers it.
			callback.onDurationLoaded(path, Long.parseLong(msg.obj.toString()));
		}
	}
}
