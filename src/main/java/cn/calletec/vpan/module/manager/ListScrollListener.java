/*
 * Any change of scroll state starts the hide animation on the upload list's revealed delete
 * button, and the button becomes GONE when the animation ends.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {

	final UploadProgressFragment fragment;
	ListScrollListener(UploadProgressFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// currentDeleteButton stays null until a row has been gestured, so the null check avoids
		// touching a button that does not exist yet.
		if (fragment.currentDeleteButton != null && fragment.currentDeleteButton.getVisibility() == View.VISIBLE) {
			fragment.currentDeleteButton.clearAnimation();
			fragment.currentDeleteButton.startAnimation(fragment.hideAnimation);
			fragment.hideAnimation.setAnimationListener(new HideScrollButtonAnimListener(this));
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
