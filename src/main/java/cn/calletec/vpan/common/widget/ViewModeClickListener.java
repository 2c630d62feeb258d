/*
 * Click handler shared by the list and grid buttons of NavViewModeSwitcher. It sets mode to 1 for
 * list or 2 for grid, marks the clicked button selected and the other unselected, then reports the
 * mode.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

import cn.calletec.vpan.R;

final class ViewModeClickListener implements View.OnClickListener {
	
	final NavViewModeSwitcher switcher;
	
	ViewModeClickListener(NavViewModeSwitcher navViewModeSwitcher) {
		switcher = navViewModeSwitcher;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.listModeButton:
				switcher.mode = 1;
				switcher.listModeButton.setSelected(true);
				switcher.gridModeButton.setSelected(false);
				break;
			case R.id.gridModeButton:
				switcher.mode = 2;
				switcher.listModeButton.setSelected(false);
				switcher.gridModeButton.setSelected(true);
				break;
		}
		// The listener is also called for any other view id, with the mode unchanged.
		if (switcher.modeChangeListener != null) {
			switcher.modeChangeListener.onViewModeChanged(switcher.mode);
		}
	}

}
