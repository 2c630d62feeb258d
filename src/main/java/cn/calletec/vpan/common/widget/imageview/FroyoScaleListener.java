/*
 * Adapts ScaleGestureDetector callbacks to the GestureCallback held by the given FroyoDetector,
 * forwarding only scale steps.
 */
package cn.calletec.vpan.common.widget.imageview;

import android.view.ScaleGestureDetector;

final class FroyoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	
	final VersionedGestureDetector.FroyoDetector detector;

	FroyoScaleListener(VersionedGestureDetector.FroyoDetector clue) {
		this.detector = clue;
	}

	@Override
	final public boolean onScale(final ScaleGestureDetector detector) {
		// The parameter shadows the field, so this.detector is the FroyoDetector and the bare name
		// is the platform detector.
		this.detector.gestureCallback.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true marks the event handled, so each factor is relative to the previous
		// onScale, not the gesture start.
		return true;
	}

	@Override
	final public boolean onScaleBegin(final ScaleGestureDetector detector) {
		// Returning true lets the platform detector go on recognizing this gesture, so onScale
		// calls follow.
		return true;
	}

	@Override
	final public void onScaleEnd(final ScaleGestureDetector detector) {
	}
}
