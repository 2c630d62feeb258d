/*
 * Puts a loaded thumbnail on a grid cell's image view, but only if the view's tag still equals the
 * path the load was for. Otherwise it logs a path mismatch. A null bitmap leaves the current icon
 * in place.
 */
package cn.calletec.vpan.module.audio.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.calletec.vpan.common.cache.BitmapCallback;

final class GridThumbnailCallback implements BitmapCallback {

	final AudioGridAdapter adapter;
	private ImageView imageView;

	public GridThumbnailCallback(AudioGridAdapter audiogridadapter,
			ImageView imageview) {
		adapter = audiogridadapter;
		imageView = imageview;
	}

	@Override
	public final void onBitmapLoaded(String s, Bitmap bitmap) {
		// If a cell that asked for "/a.mp3" is rebound to "/b.mp3" before the load ends, the tag
		// "/b.mp3" no longer matches and the bitmap is dropped.
		if (imageView.getTag().toString().equals(s)) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			Log.e("Vpan", "路径不匹配");
		}
	}

}
