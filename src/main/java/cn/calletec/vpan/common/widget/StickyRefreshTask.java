/*
 * Timer task for the sticky-header list whose sole work is sending message 4, which the handler
 * answers with a state reset and update.
 */
package cn.calletec.vpan.common.widget;

import java.util.TimerTask;

/**
 * 刷新用的定时任务
 */
final class StickyRefreshTask extends TimerTask
{
    final PullPushRefreshStickyHeaderListView listView;

    StickyRefreshTask(PullPushRefreshStickyHeaderListView pullPushRefreshStickyHeaderListView)
    {
        listView = pullPushRefreshStickyHeaderListView;
    }

    public final void run()
    {
        listView.uiHandler.sendEmptyMessage(4);
    }
}
