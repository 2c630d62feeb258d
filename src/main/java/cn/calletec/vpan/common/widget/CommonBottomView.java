/*
 * A bottom action bar inflated from widget_common_bottom with eight image buttons. Each setter
 * attaches a click listener to one button and makes that button visible, so a screen shows only
 * the actions it wires. A button that is never given a listener keeps the visibility set in the
 * layout. The second button is the exception: during VpanApplication's first run it gets its
 * listener but is not made visible.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

public class CommonBottomView extends LinearLayout {

	private ImageButton firstButton;
	private ImageButton secondButton;
	private ImageButton thirdButton;
	private ImageButton fourthButton;
	private ImageButton fifthButton;
	private ImageButton sixthButton;
	private ImageButton seventhButton;
	private ImageButton eighthButton;

	public CommonBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true adds the layout's views to this LinearLayout, so the
		// lookups below find them.
		View layoutView = inflater.inflate(R.layout.widget_common_bottom, this,
				true);
		// The field order does not follow the id order. The second button is ibt_upload_private
		// and the third is ibt_upload_public. The fourth through eighth are download, delete, cut,
		// copy and paste.
		this.firstButton = ((ImageButton) layoutView
				.findViewById(R.id.ibt_select_all));
		this.thirdButton = ((ImageButton) layoutView
				.findViewById(R.id.ibt_upload_public));
		this.secondButton = ((ImageButton) layoutView
				.findViewById(R.id.ibt_upload_private));
		this.fourthButton = ((ImageButton) layoutView
				.findViewById(R.id.ibt_download_local));
		this.fifthButton = ((ImageButton) layoutView
				.findViewById(R.id.ibt_delete));
		this.sixthButton = ((ImageButton) layoutView
				.findViewById(R.id.ibt_cut));
		this.seventhButton = ((ImageButton) layoutView
				.findViewById(R.id.ibt_copy));
		this.eighthButton = ((ImageButton) layoutView
				.findViewById(R.id.ibt_paste));

	}

	public final void setFirstListener(View.OnClickListener listener) {
		this.firstButton.setOnClickListener(listener);
		this.firstButton.setVisibility(View.VISIBLE);
	}

	public final void setFourthListener(View.OnClickListener listener) {
		this.fourthButton.setOnClickListener(listener);
		this.fourthButton.setVisibility(View.VISIBLE);
	}

	public final void setThirdListener(View.OnClickListener listener) {
		this.thirdButton.setOnClickListener(listener);
		this.thirdButton.setVisibility(View.VISIBLE);
	}

	public final void setSeventhListener(View.OnClickListener listener) {
		this.seventhButton.setOnClickListener(listener);
		this.seventhButton.setVisibility(View.VISIBLE);
	}

	public final void setSecondListener(View.OnClickListener listener) {
		this.secondButton.setOnClickListener(listener);
		// The listener is attached before this check, so clicks reach it as soon as the button
		// becomes visible.
		if (VpanApplication.isFirstRun)
			return;
		this.secondButton.setVisibility(View.VISIBLE);
	}

	public final void setFifthListener(View.OnClickListener listener) {
		this.fifthButton.setOnClickListener(listener);
		this.fifthButton.setVisibility(View.VISIBLE);
	}

	public final void setSixthListener(View.OnClickListener listener) {
		this.sixthButton.setOnClickListener(listener);
		this.sixthButton.setVisibility(View.VISIBLE);
	}

	public final void setEighthListener(View.OnClickListener listener) {
		this.eighthButton.setOnClickListener(listener);
		this.eighthButton.setVisibility(View.VISIBLE);
	}
}
