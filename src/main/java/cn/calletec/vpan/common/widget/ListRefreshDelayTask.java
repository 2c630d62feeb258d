/*
 * Timer task that only sends message 4 to the list's uiHandler, so the state reset runs on the
 * handler's thread.
 */
package cn.calletec.vpan.common.widget;

import java.util.TimerTask;

/** 刷新用的定时任务 */
final class ListRefreshDelayTask extends TimerTask
{
    final PullPushRefreshListView listView;

    ListRefreshDelayTask(PullPushRefreshListView pullPushRefreshListView)
    {
        listView = pullPushRefreshListView;
    }

    public final void run()
    {
        listView.uiHandler.sendEmptyMessage(4);
    }
}
