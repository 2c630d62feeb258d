package cn.calletec.vpan.common.widget;

import android.view.View;

final class RollSpinRunnable implements Runnable
{
    float stepAngle;
    private float velocity;
    final RollMainMenu menu;
    boolean selectPending;

    public RollSpinRunnable(RollMainMenu paramRollMainMenu, float paramFloat, boolean paramBoolean)
    {
        menu = paramRollMainMenu;
        selectPending = true;
        velocity = paramFloat;
        // This is integer division. For example, 7 children give 51, not 51.43, and 0 children
        // throw ArithmeticException.
        stepAngle = (360 / paramRollMainMenu.getChildCount());
        selectPending = paramBoolean;
    }

    public final void run()
    {
        RollMainMenuSelectListener listener;
        // Above speed 5 the spin goes on. At 5 or below it stops and applies any pending
        // selection.
        if (Math.abs(velocity) > 5.0F)
        {
            // Below 200 and within 2 degrees of a step boundary, the spin ends early with a focus
            // callback.
            if ((Math.abs(velocity) < 200.0F) && (Math.abs(menu.currentAngle - menu.targetAngle) % stepAngle < 2.0F))
            {
                RollMainMenu.access$2500(menu);
                if ((menu.selectListener != null) && (menu.selectedIndex >= 0))
                {
                    menu.selectedView = ((View)menu.menuItems.get(menu.selectedIndex));
                    menu.selectedView.setSelected(true);
                    listener = menu.selectListener;
                    View localView = menu.selectedView;
                    int k = menu.selectedIndex;
                    menu.selectedView.getId();
                    ((RollMainMenuItem)menu.selectedView).getLabel();
                    listener.onItemFocusChanged(k);
                }
                
                return;
            } else {
                // 按衰减后的速度继续转动
                RollMainMenu.access$1300(menu, velocity / 75.0F);
                velocity /= 1.0999F;
                menu.post(this);
                return;
            }
        }
        RollMainMenu.access$2500(menu);
        // The flag ensures the final selection runs at most once per runnable.
        if (selectPending)
        {
            selectPending = false;
            RollMainMenu.access$1600(menu, (RollMainMenuItem)menu.menuItems.get(menu.selectedIndex), true);
        }
    }
}
