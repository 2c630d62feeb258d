package cn.calletec.vpan.common.widget.imageview;

import android.content.Context;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Zoomable image view: hands zoom, drag and fling on to the PhotoView library and tells its
 * ImageStateListener of a single tap.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context) {
		super(context);
	}

	public void setImageStateListener(final ImageStateListener listener) {
		setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				listener.onUpdate();
			}
		});
	}
}
