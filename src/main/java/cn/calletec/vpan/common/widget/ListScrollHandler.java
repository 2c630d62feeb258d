/*
 * Callback for the list's uiHandler that turns timer messages into view changes on the handler's
 * thread. Messages 1 and 3 apply savedPaddingTop to the header, 2 notifies a refresh, 5 clears
 * refreshing and cancels loadingTimer, and 4 resets and updates the state.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;

/** headerView状态改变的消息处理器 */
final class ListScrollHandler implements Handler.Callback
{
    final PullPushRefreshListView listView;

    ListScrollHandler(PullPushRefreshListView pullPushRefreshListView)
    {
        listView = pullPushRefreshListView;
    }

    public final boolean handleMessage(Message message)
    {
        switch(message.what)
        {
            case 1:
            case 3:
                listView.headerView.setPadding(0, listView.savedPaddingTop, 0, 0);
                break;
            case 2:
                PullPushRefreshListView.notifyRefresh(listView);
            break;
            case 5:
                PullPushRefreshListView.clearRefreshing(listView);
                if(listView.loadingTimer != null){
                    listView.loadingTimer.cancel();
                }
            break;
            case 4:
                PullPushRefreshListView.resetState(listView);
                listView.updateState();
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this.
        return false;
    }
}
