/*
 * Puts a loaded thumbnail on a list row's image view only while the view's tag still equals the
 * path the load was for. Otherwise it logs a path mismatch. A null bitmap keeps the current icon.
 */
package cn.calletec.vpan.module.audio.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.calletec.vpan.common.cache.BitmapCallback;

final class ListThumbnailCallback implements BitmapCallback {

	final AudioListAdapter adapter;
	private ImageView imageView;

	public ListThumbnailCallback(AudioListAdapter audiolistadapter,
			ImageView imageview) {
		adapter = audiolistadapter;
		imageView = imageview;
	}

	@Override
	public final void onBitmapLoaded(String s, Bitmap bitmap) {
		// A recycled row that now shows another file has a different path tag, so a late bitmap
		// for the old file is dropped.
		if (imageView.getTag().toString().equals(s)) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			Log.e("Vpan", "路径不匹配");
		}
	}

}
