/*
 * Responds to the removable list's remove gesture by toggling that row's move_button. If another
 * row was selected, its visible button is animated away. The gestured row's button gets a delete
 * click listener, and is then shown with showAnimation if gone or hidden with hideAnimation if
 * visible. The fragment's selectedPosition and currentButton record the result.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.OnItemRemovedListener;

final class FtpItemActionListener implements OnItemRemovedListener {
	final FtpProgressFragment fragment;
	FtpItemActionListener(FtpProgressFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemRemoved(AdapterView<?> parent, int position) {
		try {
			// 如果有选中的，隐藏
			if (fragment.selectedPosition != -1) {
				// List children exist only for visible rows, so the adapter position is shifted by
				// the first visible position. A selected row that has scrolled off screen gives
				// null and is skipped.
				ViewGroup selectedView = (ViewGroup) fragment.listView
						.getChildAt(fragment.selectedPosition
								- fragment.listView.getFirstVisiblePosition());
				// 通过selectedPosition来判断是否选中的是同一个，如果不是同一个，进行处理
				if (selectedView != null) {
					ImageButton deleteButton = (ImageButton) selectedView
							.findViewById(R.id.move_button);
					// 判断当前选中的是不是上次选中的
					if (fragment.selectedPosition != position) {
						// 如果有按钮显示的话，隐藏
						if (deleteButton.getVisibility() == View.VISIBLE) {
							deleteButton.clearAnimation();
							deleteButton.setFocusable(false);
							deleteButton.startAnimation(fragment.hideAnimation);
							// 为删除按钮注册动画监听器
							fragment.hideAnimation
									.setAnimationListener(new HideButtonAnimationListener(
											FtpItemActionListener.this, deleteButton));
						}
					}
				}
			}
			// If the gestured row is not visible this lookup is null. The next call then throws,
			// and the catch block ends the method before selectedPosition changes.
			ViewGroup currentSelectedView = (ViewGroup) fragment.listView
					.getChildAt(position - fragment.listView.getFirstVisiblePosition());
			// 设置对应IamgeView的状态
			fragment.currentButton = ((ImageButton) currentSelectedView
					.findViewById(R.id.move_button));
			fragment.currentButton.clearAnimation();
			fragment.currentButton.setFocusable(false);
			// 设置删除按钮点击监听器
			fragment.currentButton.setOnClickListener(new FtpDeleteClickListener(
					this, parent, position));

			// 如果是未显示状态，开启显示动画
			if (fragment.currentButton.getVisibility() == View.GONE) {
				fragment.currentButton.startAnimation(fragment.showAnimation);
				fragment.currentButton.setVisibility(View.VISIBLE);
			} else {
				fragment.currentButton.startAnimation(fragment.hideAnimation);
				// hideAnimation is shared, so setting this listener replaces any earlier one,
				// including a HideButtonAnimationListener attached above in the same call.
				fragment.hideAnimation
						.setAnimationListener(new HideViewAnimationListener(
								FtpItemActionListener.this));
			}
			
			// The position is recorded even when its button was just hidden, so a repeat gesture
			// on the same row skips the other-row branch.
			fragment.selectedPosition = position;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
