/*
 * Single no-argument callback, onUpdate, that passes no data about what changed.
 */
package cn.calletec.vpan.common.widget.imageview;

public interface ImageStateListener {
	void onUpdate();
}
