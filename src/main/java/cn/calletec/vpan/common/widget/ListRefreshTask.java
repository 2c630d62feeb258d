/*
 * Timer task whose only work is posting message 4 to uiHandler; the handler then resets and
 * updates the list state.
 */
package cn.calletec.vpan.common.widget;

import java.util.TimerTask;

/** 刷新用的定时任务 */
final class ListRefreshTask extends TimerTask
{
    final PullPushRefreshListView listView;
    
    ListRefreshTask(PullPushRefreshListView pullPushRefreshListView)
    {
        listView = pullPushRefreshListView;
    }

    public final void run()
    {
        listView.uiHandler.sendEmptyMessage(4);
    }
}
