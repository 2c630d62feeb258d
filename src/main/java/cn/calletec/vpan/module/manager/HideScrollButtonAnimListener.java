/*
 * After the scroll-triggered hide animation ends, sets the upload fragment's current delete button
 * to GONE.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.view.animation.Animation;

final class HideScrollButtonAnimListener implements Animation.AnimationListener {
	final ListScrollListener parent;
	HideScrollButtonAnimListener(ListScrollListener parent){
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
		// Like HideCurrentButtonAnimListener, it reads currentDeleteButton at the time the
		// animation ends.
		parent.fragment.currentDeleteButton.setVisibility(View.GONE);
	}

}
