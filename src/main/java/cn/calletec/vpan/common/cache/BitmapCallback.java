/*
 * Receives a loaded thumbnail together with the media path it belongs to.
 */
package cn.calletec.vpan.common.cache;

import android.graphics.Bitmap;

/**
 * 
 * 图片缓存回调
 */
public interface BitmapCallback {
	public void onBitmapLoaded(String path,Bitmap bitmap);
}
