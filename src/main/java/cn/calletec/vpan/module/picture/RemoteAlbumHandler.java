/*
 * Turns the message codes posted by PhotoAlbumLoader, SelectionCollectThread and FtpTransferThread
 * into UI changes on RemotePhotoAlbumListActivity, on the Looper of the thread that created it.
 * Codes 0, 1, 2 and 3 drive a list load: show progress, then success, failure or empty. 1023 and
 * 1024 open the login or network dialog. 10, 11 and 12 frame a selection collection, and 31 and 32
 * end a copy with a refresh. Load outcomes and 12 clear activity.running so new actions are
 * accepted again.
 */
package cn.calletec.vpan.module.picture;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;

/**
 * 远端相册列表Activity 的消息处理
 *
 */
final class RemoteAlbumHandler extends Handler {

     final RemotePhotoAlbumListActivity activity;

     RemoteAlbumHandler(RemotePhotoAlbumListActivity remotephotoalbumlistactivity) {
		activity = remotephotoalbumlistactivity;
	}

    // 处理消息
	@Override
	public final void handleMessage(Message message) {
        // Messages that arrive after finish() are dropped, so no dialog or toast is shown on a
        // closing activity.
        if ((activity.isFinishing() )) {
            return;
        }

        switch (message.what) {
            //开始加载
            case 0:
                activity.backButton.setVisibility(View.GONE);

                if (activity.isFinishing()) {
                    return;
                }
                // A pull-to-refresh already shows its own indicator, so the progress dialog
                // appears only for other loads and is never shown twice.
                if (!activity.albumListView.isRefreshing() && !activity.progressDialog.isShowing()) {
                    activity.progressDialog.show();
                }
                // The selection is cleared because the list is about to be rebuilt.
                activity.albumAdapter.clearSelection();
                return;
                //相册列表为空
            case 3:
                activity.backButton.setVisibility(View.GONE);
                activity.emptyImage.setVisibility(View.VISIBLE);
                activity.progressDialog.dismiss();
                activity.albumAdapter.setItems(activity.albums);
                // finishRefresh gets true for both empty and successful loads, and false for 2,
                // 1023 and 1024.
                activity.albumListView.finishRefresh(true);
                activity.albumAdapter.setItems(activity.albums);
                activity.running = false;
                return;
                //加载成功
            case 1:
                activity.emptyImage.setVisibility(View.GONE);
                activity.backButton.setVisibility(View.VISIBLE);
                activity.progressDialog.dismiss();
                activity.albumAdapter.setItems(activity.albums);
                activity.albumListView.finishRefresh(true);
                activity.running = false;
                // The edit tip is shown only after a load that produced albums.
                activity.editTip.showTip(1);
                return;
                //连接失败
            case 2:
                activity.backButton.setVisibility(View.VISIBLE);
                activity.emptyImage.setVisibility(View.GONE);
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.connect_server_error), Toast.LENGTH_SHORT).show();
                activity.albumListView.finishRefresh(false);
                activity.running = false;
                // break and return end the switch alike here, since no code follows it.
                break;


           case 1023: //私人空间未登录
                activity.albumListView.finishRefresh(false);
                activity.loginDialog.show();
                activity.running = false;
                break;
           case 1024: //请连接网络
                activity.albumListView.finishRefresh(false);
                activity.networkDialog.show();
                activity.running = false;
                return;
            //操作失败
            case 11:
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.ftp_connect_failed), Toast.LENGTH_SHORT).show();
                return;
            //显示进度对话框
            case 10:
                activity.progressDialog.show();
                return;
            case 12:
                activity.progressDialog.dismiss();

                // arg1 is the button id passed in by SelectionCollectThread. Id R.id.ibt_delete hands
                // the collected delete items to ftpConnector, and any other id starts the download
                // service. An empty list only shows a toast.
                if (message.arg1 != R.id.ibt_delete) {
                    if (activity.ftpManagers.size() != 0) {
                        FtpDownloadService.startService(activity, activity.ftpManagers, activity.progressDialog, activity.downloadPromptDialog);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.nothing_to_do) , Toast.LENGTH_SHORT).show();
                    }
                } else if (activity.deleteItems.size() != 0) {
                    activity.ftpConnector.showConfirmDialog(activity.deleteItems);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.nothing_to_do), Toast.LENGTH_SHORT).show();
                }
                // running is cleared after a collection whether or not anything was found.
                activity.running = false;
                return;
            case 31:
                activity.progressDialog.dismiss();
                // Copy success and failure both reload the list so it matches the server.
                activity.refresh();
                return;
            //传送失败
            case 32:
                activity.progressDialog.dismiss();
                activity.refresh();
                return;
            default:
                break;
        }
	}
}
