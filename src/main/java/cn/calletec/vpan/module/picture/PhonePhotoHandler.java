/*
 * Applies background results to the phone album screen on the handler's thread, keyed by msg.what.
 * Case 0 prepares the screen for a load. Cases 1, 2 and 3 end a load with albums, with a
 * connection failure, or with an empty list. Case 10 shows progress, and case 12 passes the
 * prepared work on to upload or to delete confirmation. Cases 1, 2, 3 and 12 clear the activity's
 * running flag.
 */
package cn.calletec.vpan.module.picture;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class PhonePhotoHandler extends Handler {
	final PhonePhotoAlbumListActivity activity;

	PhonePhotoHandler(PhonePhotoAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity has begun finishing are dropped, so no view or
		// dialog of a closing window is touched.
		if (activity.isFinishing())
			return;
		switch (msg.what) {
		case 0:
			activity.backButton.setVisibility(View.GONE);
			// The progress dialog is skipped while the list shows its own refresh indicator.
			if (!activity.albumListView.isRefreshing()) {
				activity.progressDialog.show();
			}
			activity.albumAdapter.clearSelection();
			break;
		case 1:
			activity.emptyImage.setVisibility(View.GONE);
			activity.backButton.setVisibility(View.VISIBLE);
			activity.progressDialog.dismiss();
			activity.albumAdapter.setItems(activity.photoAlbums);
			activity.albumListView.finishRefresh(true);
			activity.running=false;
			// editTip shows the photo tip only when albums were loaded.
			activity.editTip.showTip(1);
			break;
		case 2:
			activity.emptyImage.setVisibility(View.GONE);
			activity.backButton.setVisibility(View.VISIBLE);
			activity.progressDialog.dismiss();
			activity.albumListView.finishRefresh(false);
			Toast.makeText(
					activity,
					activity.getString(R.string.msg_connect_server_failed),
					Toast.LENGTH_SHORT).show();
			activity.running=false;
			break;
		// Unlike case 1, this shows the empty image and hides the back button.
		case 3:
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.backButton.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			activity.albumListView.finishRefresh(true);
			activity.albumAdapter.setItems(activity.photoAlbums);
			activity.running=false;
			break;
		case 10:
			activity.progressDialog.show();
			break;
		case 12:
			activity.progressDialog.dismiss();
			// arg1 is the pressed button id. Anything other than ibt_delete starts an upload.
			if (msg.arg1 != R.id.ibt_delete) {
				FtpUploadService.startService(activity, activity.ftpManagers, activity.progressDialog, activity.uploadPromptDialog);
			} else {
				activity.ftpConnector.showConfirmDialog(activity.fileNames);
			}
			
			 activity.running=false;
			break;
		}
	}
}
