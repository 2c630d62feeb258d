/*
 * Builds the third welcome page by inflating its layout into this RelativeLayout and wiring the
 * enter button to StartMainOnClickListener. That listener starts and finishes screens through the
 * activity field. So setActivity must be called before the button can be pressed, or that field is
 * still null.
 */
package cn.calletec.vpan.module.main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.calletec.vpan.R;

/**
 * 欢迎使用页面滑动到第三屏时的View
 * 
 */
public class SplashStepThreeView extends RelativeLayout {

	Activity activity;

	private ImageButton enterButton;

	public SplashStepThreeView(Context context) {
		this(context, null);
	}

	public SplashStepThreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.splash_step_three, this, true);

		// 立即体验
		enterButton = (ImageButton) view.findViewById(R.id.mainButton);
		// 启动主菜单
		enterButton.setOnClickListener(new StartMainOnClickListener(this));
	}

	// 设置所在Activity
	public final SplashStepThreeView setActivity(Activity activity) {
		// Returns this so the call can be chained while the page is being built.
		this.activity = activity;
		return this;
	}
}
