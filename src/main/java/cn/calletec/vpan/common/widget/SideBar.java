/*
 * Maps touches on a vertical strip of evenly spaced labels, # and then A to Z, to list positions.
 * The touched label's character goes to the adapter's getPositionForSection and the list jumps
 * there. Each label is drawn centered in its own slot.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

/**
 * The A-Z index beside the sticky contact list: touching a letter selects the first row of the
 * adapter's section nearest to that letter.
 */
public class SideBar extends View {
	static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private PullPushRefreshStickyHeaderListView listView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff666666);
	}

	public final void setListView(PullPushRefreshStickyHeaderListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Only down and move events pick a label; up and cancel events are still consumed.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)
			return true;
		// Scales y to a slot index. For example, a 540 px bar has 20 px slots, so y = 45 gives
		// 1215 / 540 = 2, the letter B.
		int index = (int) (event.getY() * LETTERS.length() / getHeight());
		// The index is clamped because a drag past the top or bottom gives a negative index or one
		// past the end.
		index = Math.max(0, Math.min(LETTERS.length() - 1, index));
		if (listView != null && listView.getAdapter() instanceof SectionIndexer) {
			SectionIndexer indexer = (SectionIndexer) listView.getAdapter();
			// The letter's character code, not its index in LETTERS, is passed as the section.
			listView.setSelection(indexer.getPositionForSection(LETTERS.charAt(index)));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length();
		// The text is 80 percent of the smaller of slot height and view width, and each baseline
		// sits 0.8 of the way down its slot.
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length(); i++) {
			String s = String.valueOf(LETTERS.charAt(i));
			canvas.drawText(s, (getWidth() - paint.measureText(s)) / 2, cell * (i + 0.8f), paint);
		}
	}
}
