/*
 * Forwards a click on a row's selection checkbox to the ListView as an item click on that row.
 */
package cn.calletec.vpan.module.sms.adapter;

import android.view.View;

/**
 * 列表项复选框点击代理监听器
 * 将复选框点击事件转发给父列表项的点击事件
 */
final class ItemClickListener implements View.OnClickListener {

    private final int position;
    final SmsListAdapter adapter;
    private final View view;

    /**
     * 构造函数
     * @param view 对应列表项的视图
     * @param pos 在列表中的位置
     */
    ItemClickListener(SmsListAdapter adapter, View view, int pos) {
        this.adapter = adapter;
        this.view = view;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listView != null) {
            // Header views shift positions, so their count is added; the id passed is getItemId,
            // which is the position itself.
            adapter.listView.performItemClick(this.view, position + adapter.listView.getHeaderViewsCount(), adapter.getItemId(position));
        }
    }
}
