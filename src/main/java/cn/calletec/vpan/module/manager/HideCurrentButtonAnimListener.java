/*
 * Finishes the hide of the upload fragment's current delete button by setting it to GONE when the
 * animation ends.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.view.animation.Animation;

final class HideCurrentButtonAnimListener implements Animation.AnimationListener {

	final FragmentDeleteButtonListener parent;
	HideCurrentButtonAnimListener(FragmentDeleteButtonListener parent){
		this.parent = parent;
	}
	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The button is read from the fragment when the animation ends, not captured when it
		// started.
		this.parent.fragment.currentDeleteButton.setVisibility(View.GONE);
	}

}
