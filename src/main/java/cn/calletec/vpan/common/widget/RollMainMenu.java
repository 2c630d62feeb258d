package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The rolling main-menu bar: its RollMainMenuItem children stand on a flat ring that turns to
 * bring the selected item to the front. A fling or tap (RollMainMenuGestureListener) or rollTo
 * selects an item: the listener hears onItemSelected at once, the ring spins
 * (RollSpinRunnable), and onItemFocusChanged tells the index it lands on.
 */
public class RollMainMenu extends ViewGroup {
	final List<View> items = new ArrayList<View>();
	int selectedIndex;
	int tappedIndex = -1;
	View currentView;
	float currentAngle;
	float targetAngle;
	RollMainMenuSelectListener selectListener;
	RollMainMenuItemClickListener clickListener;
	private boolean rolling;
	private RollSpinRunnable spin;
	private final GestureDetector gestureDetector;

	public RollMainMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new RollMainMenuGestureListener(this, (byte) 0));
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		super.addView(child, index, params);
		items.add(index < 0 ? items.size() : index, child);
		if (items.size() == 1)
			child.setSelected(true);
	}

	public final void setTabChangeListener(RollMainMenuSelectListener listener) {
		this.selectListener = listener;
	}

	public final boolean isRolling() {
		return rolling;
	}

	public final int getCurrentIndex() {
		return selectedIndex;
	}

	/** Rolls the ring to the item at index, as a fling or tap onto it does. */
	public final void rollTo(int index) {
		for (View item : items)
			item.setSelected(false);
		selectedIndex = index;
		currentView = items.get(index);
		currentView.setSelected(true);
		if (selectListener != null)
			selectListener.onItemSelected(index);
		setSelection((RollMainMenuItem) currentView, false);
	}

	/**
	 * Turns the ring to item: with settle, at once, and the listener hears where it landed;
	 * otherwise by a spin whose speed covers the shorter way round.
	 */
	final void setSelection(RollMainMenuItem item, boolean settle) {
		int index = items.indexOf(item);
		float delta = (-index * stepAngle() - currentAngle) % 360;
		if (delta > 180)
			delta -= 360;
		else if (delta < -180)
			delta += 360;
		targetAngle = currentAngle + delta;
		removeCallbacks(spin);
		if (settle) {
			stopRolling();
			selectedIndex = index;
			item.setSelected(true);
			if (selectListener != null)
				selectListener.onItemFocusChanged(index);
		} else {
			rolling = true;
			// The spin turns by velocity/75 a step and slows by 1.0999 a step: velocity * 0.1468 in all.
			spin = new RollSpinRunnable(this, delta / 0.14681F, true);
			post(spin);
		}
	}

	final void rotate(float angle) {
		currentAngle += angle;
		requestLayout();
	}

	final void stopRolling() {
		rolling = false;
		currentAngle = targetAngle;
		requestLayout();
	}

	/** The index of the front-most item under (x, y), or -1. */
	final int findItemIndex(float x, float y) {
		int found = -1;
		for (int i = 0; i < items.size(); i++) {
			View v = items.get(i);
			if (x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()
					&& (found < 0 || depth(i) > depth(found)))
				found = i;
		}
		return found;
	}

	private float stepAngle() {
		return 360f / Math.max(1, items.size());
	}

	/** cos of the item's angle: 1 at the front, -1 at the back. */
	private double depth(int index) {
		return Math.cos(Math.toRadians(currentAngle + index * stepAngle()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int h = 0;
		for (View v : items)
			h = Math.max(h, v.getMeasuredHeight());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(h * 3 / 2, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cx = (r - l) / 2, bottom = b - t;
		for (int i = 0; i < items.size(); i++) {
			View v = items.get(i);
			double angle = Math.toRadians(currentAngle + i * stepAngle());
			int x = cx + (int) (Math.sin(angle) * (cx - v.getMeasuredWidth() / 2)) - v.getMeasuredWidth() / 2;
			int y = bottom - v.getMeasuredHeight() - (int) ((1 - Math.cos(angle)) / 4 * v.getMeasuredHeight());
			v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
		}
	}

	/** Draws the back of the ring first and the front item last. */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		List<Integer> order = new ArrayList<Integer>();
		for (int j = 0; j < childCount; j++) {
			int k = 0;
			while (k < order.size() && depth(order.get(k)) <= depth(j))
				k++;
			order.add(k, j);
		}
		return order.get(i);
	}
}
