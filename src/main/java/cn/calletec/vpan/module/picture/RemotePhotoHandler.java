/*
 * Applies background results to the remote photo screen on the handler's thread. Cases 0 to 3, 10
 * and 12 follow the same pattern as the phone album handler, but case 12 starts a download instead
 * of an upload. Cases 1023 and 1024 stop the refresh and show the login or network dialog. Cases
 * 21 and 22, the codes the copy and move threads send, dismiss progress and reload the album.
 */
package cn.calletec.vpan.module.picture;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;

final class RemotePhotoHandler extends Handler {
	final RemotePhotoListActivity activity;

	RemotePhotoHandler(RemotePhotoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing())
			return;
		switch (msg.what) {
		case 0:
			// The progress dialog stays hidden while the list's own refresh indicator is showing.
			if (!activity.photoListView.isRefreshing()) {
				activity.progressDialog.show();
			}
			activity.photoAdapter.clearSelection();
			break;
		case 1:
			activity.emptyImage.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			activity.photoAdapter.setPhotos(activity.photos);
			activity.photoListView.finishRefresh(true);
			activity.running=false;
			break;
		case 2:
			activity.emptyImage.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.msg_connect_server_failed),
					Toast.LENGTH_SHORT).show();
			activity.photoListView.finishRefresh(false);
			activity.running=false;
			break;
		case 3:
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.progressDialog.dismiss();
			activity.photoAdapter.setPhotos(activity.photos);
			activity.photoListView.finishRefresh(true);
			activity.running=false;
			break;
		case 10:
			activity.progressDialog.show();
			break;
		case 12:
			activity.progressDialog.dismiss();
			// arg1 carries the button id from RemotePhotoLoadThread. Any id other than
			// ibt_delete starts a download.
			if(msg.arg1!=R.id.ibt_delete){
				FtpDownloadService.startService(activity, activity.ftpManagers, activity.progressDialog, activity.downloadPromptDialog);
			}
			else{
				activity.ftpConnector.showConfirmDialog(activity.deleteItems);
			}
			activity.running=false;
			break;
		// RemotePhotoLoadTask sends 1023 when the private area is not ready and 1024 when no
		// password is set.
		case 1023:
			activity.photoListView.finishRefresh(false);
			activity.loginDialog.show();
			activity.running=false;
			break;
		case 1024:
			activity.photoListView.finishRefresh(false);
			activity.networkDialog.show();
			activity.running=false;
			break;
			
		// There is no break here, so after onTransferSucceeded case 21 falls through to case 22,
		// and both paths dismiss progress and refresh.
		case 21:
			activity.onTransferSucceeded();
		case 22:
			activity.progressDialog.dismiss();
			activity.refresh();
			break;
		default:
			break;
		}
	}
}
