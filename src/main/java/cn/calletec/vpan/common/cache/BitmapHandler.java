/*
 * Carries a thumbnail from a pool thread back to the thread that created this handler, and drops
 * it once the bitmap executor has been shut down.
 */
package cn.calletec.vpan.common.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 
 * 图片加载器handler
 */
final class BitmapHandler extends Handler{
	private final BitmapCallback callback;
	private final String path;
	final MediaLoader loader;
	
	BitmapHandler(MediaLoader loader,BitmapCallback callback,String path){
		this.loader = loader;
		this.callback = callback;
		this.path = path;
	}
	@Override
	public void handleMessage(Message msg) {
		if (MediaLoader.bitmapExecutor != null
				&& !MediaLoader.bitmapExecutor.isShutdown() && callback != null) {
			callback.onBitmapLoaded(path, (Bitmap) msg.obj);
		}
	}
}
