/*
 * Shows the second welcome page: a RelativeLayout that inflates a static layout into itself and
 * has no listeners or state.
 */
package cn.calletec.vpan.module.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.calletec.vpan.R;

/**
 * 欢迎使用页面滑动到第二屏时的View
 * 
 */
public class SplashStepTwoView extends RelativeLayout {

	public SplashStepTwoView(Context context) {
		this(context, null);
	}

	public SplashStepTwoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Passing this with attachToRoot true makes the inflated views direct children of this
		// layout.
		inflater.inflate(R.layout.splash_step_two, this, true);
	}
}
