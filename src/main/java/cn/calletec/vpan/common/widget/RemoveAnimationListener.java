/*
 * Animation callback for RemoveAbleListView. Only the end event does work, passing the list and
 * its downPosition to removeListener when one is set.
 */
package cn.calletec.vpan.common.widget;

import android.view.animation.Animation;

// 删除某个Item的动画回调，动画结束时通知监听者
final class RemoveAnimationListener implements Animation.AnimationListener
{
    final RemoveAbleListView listView;

    RemoveAnimationListener(RemoveAbleListView removableList)
    {
        listView = removableList;
    }

    public final void onAnimationEnd(Animation animation)
    {
        if (listView.removeListener != null){
            // downPosition is read when the animation ends, not when it started.
            listView.removeListener.onItemRemoved(listView, listView.downPosition);
        }
    }

    public final void onAnimationRepeat(Animation animation){}
    public final void onAnimationStart(Animation animation){}
}
