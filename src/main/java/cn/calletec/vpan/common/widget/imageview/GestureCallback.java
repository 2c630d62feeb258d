/*
 * Receives drag, fling and scale gestures as plain floats; FroyoScaleListener calls onScale for
 * each scale step.
 */
package cn.calletec.vpan.common.widget.imageview;

public interface GestureCallback {
	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
