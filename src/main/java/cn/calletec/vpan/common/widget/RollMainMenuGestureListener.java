/*
 * Turns gestures on RollMainMenu into selection changes. A horizontal fling of at least 15 pixels
 * moves selectedIndex one item forward (left-to-right) or back (right-to-left), wrapping around at
 * the ends. A single tap selects the item under the finger. Both paths clear every item's selected
 * state, mark the new item, notify selectListener with the index when one is set, and call
 * menu.setSelection.
 */
package cn.calletec.vpan.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class RollMainMenuGestureListener extends GestureDetector.SimpleOnGestureListener {
	final RollMainMenu menu;

	private RollMainMenuGestureListener(RollMainMenu rollmainmenu) {
		menu = rollmainmenu;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	RollMainMenuGestureListener(RollMainMenu rollmainmenu, byte byte0) {
		this(rollmainmenu);
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {

		// Flings that move less than 15 pixels horizontally are consumed without changing the
		// selection.
		if (Math.abs(motionevent1.getX() - motionevent.getX()) < 15F)
			return true;
		int i;
		if (motionevent1.getX() > motionevent.getX())
			i = 0;
		else
			i = 1;
		for (int k = 0; k < menu.getChildCount(); k++)
			((View) menu.items.get(k)).setSelected(false);

		if (i == 0)
			menu.selectedIndex = menu.selectedIndex + 1;
		else
			menu.selectedIndex = menu.selectedIndex - 1;
		RollMainMenu rollmainmenu = menu;
		// Wrap-around example with 5 children: index 4 + 1 = 5 becomes 5 % 5 = 0. Index 0 - 1 = -1
		// stays -1 % 5 = -1 in Java, so the next step adds 5 to get 4.
		rollmainmenu.selectedIndex = rollmainmenu.selectedIndex % menu.getChildCount();
		if (menu.selectedIndex < 0)
			menu.selectedIndex = menu.selectedIndex + menu.getChildCount();
		if (menu.selectListener != null) {
			if (menu.selectedIndex >= 0) {
				menu.currentView = (View) menu.items.get(menu.selectedIndex);
				menu.currentView.setSelected(true);
			}
			menu.currentView.getId();
			((RollMainMenuItem) menu.currentView).getItemData();
			menu.selectListener.onItemSelected(menu.selectedIndex);
		}
		menu.setSelection((RollMainMenuItem) menu.items.get(menu.selectedIndex), false);
		return true;
	}

	public final boolean onSingleTapUp(MotionEvent event) {
		// findItemIndex returns a negative value when no item is under the touch point; such a tap
		// is consumed and nothing changes.
		menu.tappedIndex = menu.findItemIndex(event.getX(), event.getY());
		if (menu.tappedIndex < 0) {
			return true;
		} else {

			menu.currentView = (View) menu.items.get(menu.tappedIndex);
			menu.currentView.setPressed(true);
			for (int i = 0; i < menu.getChildCount(); i++)
				((View) menu.items.get(i)).setSelected(false);

			RollMainMenuItem rollmainmenuitem = (RollMainMenuItem) menu.currentView;
			if (menu.currentView != null) {
				// Tapping the item that is already selected only marks it again and returns the
				// superclass result. Tapping a different item makes it the selection, notifies
				// selectListener, and returns true.
				if (menu.selectedIndex == menu.tappedIndex) {
					menu.currentView.setSelected(true);
					if (menu.clickListener != null) {
						menu.currentView.getId();
						rollmainmenuitem.getItemData();
					}
				} else {
					menu.selectedIndex = menu.tappedIndex;
					if (menu.selectListener != null) {
						if (menu.selectedIndex >= 0) {
							menu.currentView = (View) menu.items.get(menu.selectedIndex);
							menu.currentView.setSelected(true);
						}
						menu.currentView.getId();
						((RollMainMenuItem) menu.currentView).getItemData();
						menu.selectListener.onItemSelected(menu.selectedIndex);
					}
					menu.setSelection(rollmainmenuitem, false);
					return true;
				}
			}
			return super.onSingleTapUp(event);
		}
	}
}
