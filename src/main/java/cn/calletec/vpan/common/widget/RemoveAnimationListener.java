package cn.calletec.vpan.common.widget;

import android.view.View;
import android.view.animation.Animation;

// 删除某个Item的动画回调，动画结束时通知监听者
final class RemoveAnimationListener implements Animation.AnimationListener
{
    final RemoveAbleListView listView;

    RemoveAnimationListener(RemoveAbleListView paramRemoveAbleListView)
    {
        listView = paramRemoveAbleListView;
    }

    public final void onAnimationEnd(Animation paramAnimation)
    {
        // Without a listener the animation ends with no callback.
        if (listView.removeListener != null){
            OnItemRemovedListener localOnItemRemovedListener = listView.removeListener;
            RemoveAbleListView localListView1 = listView;
            View localView = listView.selectedView;
            int k = listView.downPosition;
            int m = listView.downPosition;
            // downPosition is read when the animation ends, so it must still point at the removed
            // row.
            localOnItemRemovedListener.onItemRemoved(localListView1, k);
        }
    }

    public final void onAnimationRepeat(Animation paramAnimation){}
    public final void onAnimationStart(Animation paramAnimation){}
}
