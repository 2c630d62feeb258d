/*
 * Implemented by users of RemoveAbleListView; RemoveAnimationListener calls it with downPosition.
 */
package cn.calletec.vpan.common.widget;

import android.widget.AdapterView;

// 删除某个Item的动画结束后的回调接口
public interface OnItemRemovedListener {
    public void onItemRemoved(AdapterView<?> view, int position);
}
