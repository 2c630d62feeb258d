/*
 * Timer step for the sticky-header list that lowers savedPaddingTop by one per run, clamps at 0
 * and cancels itself there, and sends message 1 each run.
 */
package cn.calletec.vpan.common.widget;

import java.util.TimerTask;

/** 缩回headerView的定时任务 */
final class StickyHeaderPaddingTask extends TimerTask
{
    final PullPushRefreshStickyHeaderListView listView;

    StickyHeaderPaddingTask(PullPushRefreshStickyHeaderListView pullPushRefreshStickyHeaderListView)
    {
        listView = pullPushRefreshStickyHeaderListView;
    }

    public final void run()
    {
        listView.savedPaddingTop = listView.savedPaddingTop-1;
        if(listView.savedPaddingTop<= 0){
            listView.savedPaddingTop = 0;
            this.cancel();
        }
        listView.uiHandler.sendEmptyMessage(1);
    }
}
