/*
 * Single-method callback; onVideoRenamed is passed a String.
 */
package cn.calletec.vpan.common.widget;

public interface VideoRenameCallback {
	public void onVideoRenamed(String s);
}
