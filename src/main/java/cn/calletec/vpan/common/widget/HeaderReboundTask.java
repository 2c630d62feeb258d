/*
 * Timer step that lowers savedPaddingTop by one per run down to minus headerHeight, sending
 * message 3 each run.
 */
package cn.calletec.vpan.common.widget;

import java.util.TimerTask;

/** 回弹headerView高度的定时任务 */
final class HeaderReboundTask extends TimerTask
{
    final PullPushRefreshListView listView;

    HeaderReboundTask(PullPushRefreshListView pullPushRefreshListView)
    {
        listView = pullPushRefreshListView;
    }

    public final void run()
    {
        listView.savedPaddingTop = listView.savedPaddingTop - 1;
        // With headerHeight 60 starting from 0, the 60th run clamps, sends 5, then 3.
        if (listView.savedPaddingTop <= -1 * listView.headerHeight){
            listView.savedPaddingTop = (-1 * listView.headerHeight);
            listView.uiHandler.sendEmptyMessage(5);
            cancel();
        }
        listView.uiHandler.sendEmptyMessage(3);
    }
}
