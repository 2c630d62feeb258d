/*
 * Callback for menu item positions when selection or focus changes.
 */
package cn.calletec.vpan.common.widget;

public interface RollMainMenuSelectListener {
	
    public void onItemSelected(int position);
    public void onItemFocusChanged(int position);

}
