/*
 * Applies background results to the remote video list screen on the handler's thread, choosing the
 * work by msg.what. Codes 0 to 3 show the loading dialog, install a new list, report a connection
 * failure or show the empty state. Code 4 shows a search result, 10 and 12 cover download and
 * delete preparation, 20 and 21 end a copy or move, and 1023 and 1024 ask for login or network.
 * Cases 1, 2, 3, 12, 1023 and 1024 set activity.busy back to false, and that is what releases the
 * toolbar gate set by ToolbarClickListener.
 */
package cn.calletec.vpan.module.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;

/**
 * 远程视频UI任务处理Handler
 */
final class RemoteVideoHandler extends Handler {
    /**
     * 外部类实例的引用。
     */
    final RemoteVideoListActivity activity;

    /**
     * Handler构造函数
     * @param activity 远程视频列表界面的实例
     */
    RemoteVideoHandler(RemoteVideoListActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 根据不同的message类型实现不同的UI更新功能
     * @param msg 发送给Handler处理的消息
     */
    @Override
    public final void handleMessage(Message msg)
    {
        // Messages that arrive once the activity is finishing are dropped, so no dialog, toast or
        // list update touches a closing screen.
        if (!activity.isFinishing())
        {
            switch (msg.what)
            {
                // When a pull-to-refresh is in progress, the list's own indicator is already
                // showing, so the modal dialog is skipped to avoid two progress indicators.
                case 0:
                    if (!activity.listView.isRefreshing())
                    {
                        // 如果没有正在刷新，则显示加载ProgressDialog
                        activity.progressDialog.show();
                    }
                    break;
                // A non-empty listing is ready in videoList. This case shows it, ends any refresh
                // and makes the search box usable.
                case 1:
                    // 搜索框可见
                    activity.searchEdit.setVisibility(View.VISIBLE);
                    // 隐藏空列表提示
                    activity.loadingView.setVisibility(View.GONE);
                    // 隐藏加载ProgressDialog
                    activity.progressDialog.dismiss();
                    // 结束刷新动作
                    activity.listView.finishRefresh(true);
                    // 清除选中状态
                    activity.adapter.clearSelection();
                    activity.adapter.setItems(activity.videoList);
                    // 编辑框绑定监听器
                    activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
                    // Removing before adding keeps exactly one registration, because a TextView
                    // keeps a list of watchers and accepts the same watcher twice.
                    activity.searchEdit.addTextChangedListener(activity.searchWatcher);
                    // 界面操作可用
                    activity.busy = false;
                    activity.tipView.showTip(2);
                    break;
                // The listing failed. The list keeps whatever it showed before, and the refresh is
                // ended with false.
                case 2:
                    // 隐藏空列表提示
                    activity.loadingView.setVisibility(View.GONE);
                    // 隐藏加载ProgressDialog
                    activity.progressDialog.dismiss();
                    // 提示加载失败
                    Toast.makeText(activity, activity.getString(R.string.connect_server_error), Toast.LENGTH_SHORT).show();
                    // 界面操作可用
                    activity.busy = false;
                    // 结束刷新动作
                    activity.listView.finishRefresh(false);
                    break;
                // The folder is empty. loadingView is the empty-list image, so it is shown here,
                // and the search box is hidden because there is nothing to filter.
                case 3:
                    activity.loadingView.setVisibility(View.VISIBLE);
                    // 隐藏加载ProgressDialog
                    activity.progressDialog.dismiss();
                    // 界面操作可用
                    activity.busy = false;
                    // 结束刷新动作
                    activity.listView.finishRefresh(true);
                    // 更新ListView数据
                    activity.adapter.setItems(activity.videoList);
                    activity.searchEdit.setVisibility(View.GONE);
                    break;
                // videoList has just been replaced by SearchFilterThread. The toast appears only
                // when the keyword matched nothing.
                case 4:
                    // 如果数据为空，则提示
                    if (activity.videoList.size() == 0)
                    {
                        Toast.makeText(activity, activity.getString(R.string.no_match), Toast.LENGTH_SHORT)
                                .show();
                    }
                    // 更新ListView数据
                    activity.adapter.setItems(activity.videoList);
                    break;
                // Shows the progress dialog on request, without the refresh check done in case 0.
                case 10:
                    activity.progressDialog.show();
                    break;
                // arg1 carries a view id that chooses between the delete confirmation and the
                // download service. This case also releases the busy flag set when the toolbar
                // button was pressed.
                case 12:
                    // 隐藏加载提示
                    activity.progressDialog.dismiss();
                    // When arg1 equals R.id.ibt_delete, the delete confirmation is shown. Any other
                    // value starts the download service.
                    if (msg.arg1 != R.id.ibt_delete)
                    {
                          // 启动下载服务
                          FtpDownloadService.startService(activity, 
                                  activity.managerBeans, 
                                  activity.progressDialog, 
                                  activity.downloadPromptDialog);
                    }
                    else
                    {
                        // 弹出删除服务器上文件的确认对话框
                        activity.ftpHelper.showConfirmDialog(activity.deleteItems);
                    }
                    activity.busy = false;
                    break;
                // A copy or move succeeded. The clipboard was already cleared on the worker
                // thread, so this only closes the dialog and re-lists the folder.
                case 20:
                    activity.progressDialog.dismiss();
                    activity.refresh();
                    break;
                // A copy or move failed. The UI steps are the same as for 20, but the clipboard is
                // left intact.
                case 21:
                    // 关闭进度对话框
                    activity.progressDialog.dismiss();
                    // 刷新界面
                    activity.refresh();
                    break;
                // The refresh is ended as failed before the login dialog is shown. 1024 does the
                // same with the network dialog.
                case 1023:
                    // 结束刷新动作
                    activity.listView.finishRefresh(false);
                    activity.loginDialog.show();
                    activity.busy = false;
                    break;
                case 1024:
                    // 结束刷新动作
                    activity.listView.finishRefresh(false);
                    activity.networkDialog.show();
                    activity.busy = false;
                    break;
                default:
                    break;
            }
        }
    }
}
