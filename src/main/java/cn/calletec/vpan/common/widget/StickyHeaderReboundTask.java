/*
 * Timer step for the sticky-header list that lowers savedPaddingTop by one per run down to minus
 * headerHeight, sending message 3 each run.
 */
package cn.calletec.vpan.common.widget;

import java.util.TimerTask;

/** 回弹headerView高度的定时任务 */
final class StickyHeaderReboundTask extends TimerTask
{
    final PullPushRefreshStickyHeaderListView listView;

    StickyHeaderReboundTask(PullPushRefreshStickyHeaderListView pullPushRefreshStickyHeaderListView)
    {
        listView = pullPushRefreshStickyHeaderListView;
    }

    public final void run()
    {
        listView.savedPaddingTop = listView.savedPaddingTop - 1;
        // With headerHeight 40 starting from 0, the 40th run clamps, sends 5, then 3.
        if (listView.savedPaddingTop <= -1 * listView.headerHeight){
            listView.savedPaddingTop = (-1 * listView.headerHeight);
            listView.uiHandler.sendEmptyMessage(5);
            cancel();
        }
        listView.uiHandler.sendEmptyMessage(3);
    }
}
