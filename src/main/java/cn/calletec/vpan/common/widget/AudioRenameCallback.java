/*
 * Single-method callback; onAudioRenamed is passed a String.
 */
package cn.calletec.vpan.common.widget;

public interface AudioRenameCallback {

	public void onAudioRenamed(String s);
}
