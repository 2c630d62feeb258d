/*
 * Wraps Android's ScaleGestureDetector behind an abstract onTouchEvent. FroyoDetector feeds each
 * touch event to it and returns its result. FroyoScaleListener is given the detector, so it can
 * reach the package-visible gestureCallback.
 */
package cn.calletec.vpan.common.widget.imageview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Gesture detector that hands pinch steps on to a GestureCallback.
 */
public abstract class VersionedGestureDetector {

	public abstract boolean onTouchEvent(MotionEvent ev);

	static class FroyoDetector extends VersionedGestureDetector {
		final GestureCallback gestureCallback;
		private final ScaleGestureDetector scaleDetector;

		FroyoDetector(Context context, GestureCallback callback) {
			gestureCallback = callback;
			scaleDetector = new ScaleGestureDetector(context, new FroyoScaleListener(this));
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return scaleDetector.onTouchEvent(ev);
		}
	}
}
