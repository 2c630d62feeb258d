/*
 * uiHandler callback for the sticky-header list, run on the handler's thread. Messages 1 and 3 set
 * the header's top padding from savedPaddingTop, 2 notifies a refresh, 5 clears refreshing and
 * cancels loadingTimer when present, and 4 resets and then updates the state.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;

/** headerView状态改变的消息处理器 */
final class StickyScrollHandler implements Handler.Callback
{
    final PullPushRefreshStickyHeaderListView listView;

    StickyScrollHandler(PullPushRefreshStickyHeaderListView pullPushRefreshStickyHeaderListView)
    {
        listView = pullPushRefreshStickyHeaderListView;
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
                PullPushRefreshStickyHeaderListView.notifyRefresh(listView);
            break;
            case 5:
                PullPushRefreshStickyHeaderListView.clearRefreshing(listView);
                if(listView.loadingTimer != null){
                    listView.loadingTimer.cancel();
                }
            break;
            case 4:
                PullPushRefreshStickyHeaderListView.resetState(listView);
                listView.updateState();
            break;
        }
        // Returning false means the Handler's own handleMessage still runs for each message.
        return false;
    }
}
