/*
 * Spins RollMainMenu after a fling by reposting itself with post until the speed decays, then
 * settles on an item. stepAngle is the angle allotted to each child.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class RollSpinRunnable implements Runnable
{
    float stepAngle;
    private float velocity;
    final RollMainMenu menu;
    boolean selectPending;

    public RollSpinRunnable(RollMainMenu rollMainMenu, float initialVelocity, boolean select)
    {
        menu = rollMainMenu;
        selectPending = true;
        velocity = initialVelocity;
        // This is float division. For example, 7 children give about 51.43.
        stepAngle = (360.0F / rollMainMenu.getChildCount());
        selectPending = select;
    }

    public final void run()
    {
        RollMainMenuSelectListener listener;
        if (Math.abs(velocity) > 5.0F)
        {
            // Stops early once the spin is slow and near a step boundary: with stepAngle 51.43 and
            // a gap of 103, 103 % 51.43 is about 0.14, which is under 2.
            if ((Math.abs(velocity) < 200.0F) && (Math.abs(menu.currentAngle - menu.targetAngle) % stepAngle < 2.0F))
            {
                menu.stopRolling();
                if ((menu.selectListener != null) && (menu.selectedIndex >= 0))
                {
                    menu.currentView = ((View)menu.items.get(menu.selectedIndex));
                    menu.currentView.setSelected(true);
                    listener = menu.selectListener;
                    listener.onItemFocusChanged(menu.selectedIndex);
                }
                
                return;
            } else {
                // 按衰减后的速度继续转动
                menu.rotate(velocity / 75.0F);
                // A velocity of 1000 rotates by about 13.33, then drops to about 909.2.
                velocity /= 1.0999F;
                menu.post(this);
                return;
            }
        }
        menu.stopRolling();
        // Reached when the speed is 5 or less; clearing selectPending makes the final setSelection
        // happen only once.
        if (selectPending)
        {
            selectPending = false;
            menu.setSelection((RollMainMenuItem)menu.items.get(menu.selectedIndex), true);
        }
    }
}
