/*
 * Animation listener that FtpItemActionListener attaches to hide a row's delete button. When the
 * animation ends, the button it was built with is set to GONE. The start and repeat callbacks do
 * nothing.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

final class HideButtonAnimationListener implements Animation.AnimationListener {
    final FtpItemActionListener itemListener;
    private final ImageButton button;
 
	HideButtonAnimationListener(FtpItemActionListener uploadItemActionListener, ImageButton deleteButton) {
		this.itemListener = uploadItemActionListener;
		this.button = deleteButton;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// 动画结束隐藏按钮
		this.button.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
