/*
 * Receives the view mode chosen in the switcher: 1 for list, 2 for grid.
 */
package cn.calletec.vpan.common.widget;

public interface ViewModeListener {
	
	void onViewModeChanged(int mode);
	
}
