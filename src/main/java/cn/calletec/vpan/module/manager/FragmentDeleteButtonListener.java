/*
 * Drives the reveal-to-delete button of the upload list. On each remove gesture it hides the
 * button of the previously selected row and toggles the button of the gestured row with the
 * fragment's shared animations. It then wires that button to DeleteTaskClickListener and records
 * the row in selectedPosition.
 */
package cn.calletec.vpan.module.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.OnItemRemovedListener;

final class FragmentDeleteButtonListener implements OnItemRemovedListener {
	final UploadProgressFragment fragment;

	FragmentDeleteButtonListener(UploadProgressFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemRemoved(AdapterView<?> view, int position) {
		// Rows are looked up by adapter position minus getFirstVisiblePosition, because the list
		// only holds children for visible rows; for example, position 12 with first visible 10 is
		// child 2.
		try {
			// 上次点击的item要不要执行隐藏动作
			if (this.fragment.selectedPosition != -1) {
				// 获得上次点击的item的View
				ViewGroup oldView = (ViewGroup) this.fragment.listView
						.getChildAt(this.fragment.selectedPosition
								- this.fragment.listView
										.getFirstVisiblePosition());
				// A previous row that has scrolled out of view has no child, so its button is left
				// as it is.
				if (oldView != null) {
					// 获得上次item的退格按钮 的View
					ImageButton deleteIcon = (ImageButton) oldView
							.findViewById(R.id.move_button);
					// 是不是和当前点击的item相同
					if (this.fragment.selectedPosition != position) {
						// 当前退格按钮是可见
						if (deleteIcon.getVisibility() == View.VISIBLE) {
							// 清除动画
							deleteIcon.clearAnimation();
							// 不可获取焦点
							deleteIcon.setFocusable(false);
							// 点击上次item后执行动画
							deleteIcon.startAnimation(this.fragment.hideAnimation);
							// 设置动画监听
							this.fragment.hideAnimation.setAnimationListener(new HideClickedButtonAnimListener(this, deleteIcon));
						}
					}
				}
			}
			// 获得当前点击的item的View
			ViewGroup newView = (ViewGroup) this.fragment.listView.getChildAt(position
					- this.fragment.listView.getFirstVisiblePosition());

			// 获得当前item的退格按钮
			this.fragment.currentDeleteButton = (ImageButton) newView.findViewById(R.id.move_button);

			// 清除退格按钮的动画
			this.fragment.currentDeleteButton.clearAnimation();

			// 不可获取焦点
			this.fragment.currentDeleteButton.setFocusable(false);

			this.fragment.currentDeleteButton.setOnClickListener(new DeleteTaskClickListener(this, view, position));
			// 退格按钮不可见
			if (this.fragment.currentDeleteButton.getVisibility() == View.GONE) {
				// 启动动画
				this.fragment.currentDeleteButton.startAnimation(this.fragment.showAnimation);
				// 退格按钮可见
				this.fragment.currentDeleteButton.setVisibility(View.VISIBLE);
			} else { // 可见
				// Gesturing a row whose button is already showing hides it again; the listener is
				// set on the shared hideAnimation, which replaces any listener it held before.
				this.fragment.currentDeleteButton.startAnimation(this.fragment.hideAnimation);
				this.fragment.hideAnimation.setAnimationListener(new HideCurrentButtonAnimListener(this));
			}

			this.fragment.selectedPosition = position;
		} catch (Exception e) {
			// Any exception skips the rest of the steps, so selectedPosition keeps its old value.
			e.printStackTrace();
		}
	}
	

	

}
