/*
 * Keeps the main menu's tab host and title in step with the rolling menu. A selected item switches
 * the tab without animation, and a focused item sets the matching title text.
 */
package cn.calletec.vpan.module.main;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.RollMainMenuSelectListener;

/**
 * 菜单项滑动时的监听处理类
 */
final class MainMenuSimpleTabChangeListener implements RollMainMenuSelectListener {

	final MainMenuActivity  activity;

	MainMenuSimpleTabChangeListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		activity.tabHost.setCurrentTabAnimated(position, false);
	}

	@Override
	public void onItemFocusChanged(int position) {
		// Only positions 0, 1 and 2 have titles; any other position leaves the current title
		// unchanged.
		if (position == 0) {
			activity.titleView.setText(activity.getString(R.string.main_menu_text_first));
		} else if (position == 1) {
			activity.titleView.setText(activity.getString(R.string.main_menu_text_second));
		} else if (position == 2) {
			activity.titleView.setText(R.string.main_menu_text_third);
		}
	}
}
