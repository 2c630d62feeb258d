/*
 * Timer task that only posts message 4 to the sticky-header list's uiHandler, moving the state
 * reset onto the handler's thread.
 */
package cn.calletec.vpan.common.widget;

import java.util.TimerTask;

/**
 * 刷新用的定时任务
 */
final class StickyRefreshDelayTask extends TimerTask {
    final PullPushRefreshStickyHeaderListView listView;

    StickyRefreshDelayTask(PullPushRefreshStickyHeaderListView pullPushRefreshStickyHeaderListView) {
        listView = pullPushRefreshStickyHeaderListView;
    }

    public final void run() {
        listView.uiHandler.sendEmptyMessage(4);
    }
}
