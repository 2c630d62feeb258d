/*
 * Callback for a refresh request; it takes no arguments and returns nothing.
 */
package cn.calletec.vpan.common.widget;

public interface OnRefreshListener {
    void onRefresh();
}
