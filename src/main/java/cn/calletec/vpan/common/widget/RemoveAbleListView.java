/*
 * Reports a horizontal swipe on a row of this ListView. The down event records the row under the
 * finger, and an up event more than a fifth of the width away, to either side, passes that row's
 * position to removeListener. Such an up event is not handed to ListView, so it does not also
 * count as a click.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

/**
 * 滑动删除列表
 * 
 * 
 */
public class RemoveAbleListView extends ListView {
	private int downX;
	private int downY;
	private int upX;
	private Context context;
	private Animation.AnimationListener animListener = new RemoveAnimationListener(this);
	int downPosition;
	View selectedView;
	OnItemRemovedListener removeListener;
	

	public RemoveAbleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void setRemoveListener(OnItemRemovedListener listener) {
		this.removeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flag = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 标记按下的点的位置
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			// 获取按下的点在列表的位置
			downPosition = pointToPosition(downX, downY);
			break;
		case MotionEvent.ACTION_UP:
			int x = (int) ev.getX();
			upX = x;
			// 抬起点与按下点的距离大于列表宽度的五分之一
			if (upX - downX > getWidth() / 5.0) {
				int visiblePosition = getFirstVisiblePosition();
				if (removeListener != null) {
					removeListener.onItemRemoved(this, downPosition);
				}
				flag = false;
			}
			// 由右向左滑动
			else if (downX - upX > getWidth() / 5.0) {
				if (removeListener != null) {
					removeListener.onItemRemoved(this, downPosition);
				}
				flag = false;
			}
			break;
		}
		// 调用父类方法保证onItemClick等事件的响应
		return flag ? super.onTouchEvent(ev) : true;
	}

}
