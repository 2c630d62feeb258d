/*
 * Shows a two-button toggle between list and grid modes, inflated from a layout into this
 * LinearLayout. Both buttons share one click listener built with this switcher, so a tap and a
 * call to setMode take the same path. The switcher starts in mode 1 with the list button selected,
 * and setModeChangeListener stores a listener in a package-private field.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.calletec.vpan.R;

/**
 * 视图切换控件
 * 
 * 
 */
public class NavViewModeSwitcher extends LinearLayout {

	ImageButton listModeButton, gridModeButton;
	ViewModeListener modeChangeListener;

	int mode = -1;

	public NavViewModeSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = inflater.inflate(R.layout.cmp_switch_button, this, true);

		this.listModeButton = (ImageButton) myView.findViewById(R.id.listModeButton);
		this.gridModeButton = (ImageButton) myView.findViewById(R.id.gridModeButton);

		this.gridModeButton.setOnClickListener(clickListener);
		this.listModeButton.setOnClickListener(clickListener);

		this.listModeButton.setSelected(true);
		this.mode = 1;
	}

	/**
	 * Mode 1 picks the list button, and every other value, 0 and -1 included, picks the grid
	 * button. performClick runs the shared click listener just as a real tap would.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
		if (this.mode == 1) {
			listModeButton.performClick();
		} else {
			gridModeButton.performClick();
		}

	}

	/**
	 * Although this field is written below the constructor, its initializer runs before the
	 * constructor body, so the listener already exists when the buttons receive it.
	 */
	private View.OnClickListener clickListener = new ViewModeClickListener(this);

	public final void setModeChangeListener(ViewModeListener modeChangeListener) {
		this.modeChangeListener = modeChangeListener;
	}

}
