/*
 * When the animation ends, hides the currentButton of the fragment reached through the
 * FtpItemActionListener owner; start and repeat are ignored.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {

	final FtpItemActionListener owner;

	HideViewAnimationListener(FtpItemActionListener owner) {
		this.owner = owner;

	}

	@Override
	public final void onAnimationStart(Animation arg0) {

	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		owner.fragment.currentButton.setVisibility(View.GONE);
	}

}
