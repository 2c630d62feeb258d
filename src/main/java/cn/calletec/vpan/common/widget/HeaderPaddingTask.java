/*
 * Timer step that lowers the list's savedPaddingTop by one toward 0, clamps and cancels itself
 * there, and sends message 1 each run so the handler applies it as header padding.
 */
package cn.calletec.vpan.common.widget;

import java.util.TimerTask;

/** 缩回headerView的定时任务 */
final class HeaderPaddingTask extends TimerTask
{
    final PullPushRefreshListView listView;

    HeaderPaddingTask(PullPushRefreshListView pullPushRefreshListView)
    {
        listView = pullPushRefreshListView;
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
