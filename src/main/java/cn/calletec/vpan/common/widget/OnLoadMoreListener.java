/*
 * Single-method callback with no arguments or result, used for loading more.
 */
package cn.calletec.vpan.common.widget;

public interface OnLoadMoreListener {
    void onLoadMore();
}
