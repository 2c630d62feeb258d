/*
 * Turns horizontal flings into moves of the main rolling menu, wrapping around at both ends.
 */
package cn.calletec.vpan.module.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 菜单项滑动事件监听处理类
 */
final class TabFlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MainMenuActivity activity;

    TabFlingGestureListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // 菜单正在滚动或纵向偏移过大时不处理
            if (activity.rollMenu.isRolling() || Math.abs(e1.getY() - e2.getY()) > 250.0f) {
                return false;
            }

            // A leftward fling needs more than 120 pixels of travel and a speed above 200; for
            // example, going from x 400 to x 250 at speed 300 qualifies.
            if (e1.getX() - e2.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                // 向左滑动
                if (activity.rollMenu.getCurrentIndex() == 0) {
                    // At index 0, moving back wraps to the last child; with 3 children that is
                    // index 2.
                    activity.rollMenu.rollTo(activity.rollMenu.getChildCount() - 1);
                } else {
                    activity.rollMenu
                            .rollTo(activity.rollMenu.getCurrentIndex() - 1);
                }
                return true;
            } else if (e2.getX() - e1.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                // 向右滑动
                if (activity.rollMenu.getCurrentIndex() == activity.rollMenu.getChildCount() - 1) {
                    // At the last index, moving forward wraps to index 0.
                    activity.rollMenu.rollTo(0);
                } else {
                    activity.rollMenu
                            .rollTo(activity.rollMenu.getCurrentIndex() + 1);
                }
                return true;
            }
        } catch (Exception e) {
        }
        // A fling too short or too slow, or any exception above, is reported as unhandled.
        return false;
    }
}
