/*
 * Reacts to the rolling main menu. On selection it can hide the current tab's view with an exit
 * animation, and it always clears the activity's cache. On focus change it sets the matching title
 * and switches the tab host to that position with animation.
 */
package cn.calletec.vpan.module.main;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.RollMainMenuSelectListener;

/**
 * 主菜单主Tab滑动监听处理类
 */
final class MainMenuTabChangeListener implements RollMainMenuSelectListener {

    final MainMenuActivity  activity;

    MainMenuTabChangeListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The view is hidden only while keyEnabled is false, and only if a tab view exists, so
        // getCurrentView is never dereferenced when null.
        if (!activity.keyEnabled && activity.tabHost.getCurrentView() != null) {
            activity.tabHost.getCurrentView().setAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.rolltab_out));
            activity.tabHost.getCurrentView().setVisibility(View.GONE);
        }
        activity.clearCache();
    }

    @Override
    public void onItemFocusChanged(int position) {
        if (position == 0) {
            activity.titleView.setText(activity.getString(R.string.main_menu_text_first));
        } else if (position == 1) {
            activity.titleView.setText(activity.getString(R.string.main_menu_text_second));
        } else if (position == 2) {
            activity.titleView.setText(activity.getString(R.string.main_menu_text_third));
        }
        // The animated tab switch runs for every position, including positions outside 0 to 2 that
        // leave the title unchanged.
        activity.tabHost.setCurrentTabAnimated(position, true);
    }
}
