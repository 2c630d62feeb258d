/*
 * Animation listener that sets one specific button, captured at construction, to GONE once the
 * hide animation ends; start and repeat are ignored.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

final class HideClickedButtonAnimListener implements Animation.AnimationListener {

	final FragmentDeleteButtonListener parent;
	private final ImageButton button;
	HideClickedButtonAnimListener(FragmentDeleteButtonListener parent, ImageButton button){
		this.parent = parent;
		this.button = button;
	}
	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the later checks against GONE treat the button as hidden.
		this.button.setVisibility(View.GONE);
	}

}
