/*
 * Main-thread receiver for the photo list's background work, keyed on msg.what. 0 starts a load, 1
 * shows loaded photos, 2 reports a failed load, 3 shows the empty-album state, 10 shows progress
 * while a PhotoUploadTask builds its lists, and 12 acts on those lists. Cases 1, 2, 3 and 12 clear
 * the activity's running flag.
 */
package cn.calletec.vpan.module.picture;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class PhotoListHandler extends Handler {
	final PhonePhotoListActivity activity;

	PhotoListHandler(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the activity has started finishing are dropped, so no dialog
		// or toast reaches a closing screen.
		if (this.activity.isFinishing())
			return;

		switch (msg.what) {
		case 0:
			this.activity.backButton.setVisibility(View.GONE);

			// The progress dialog is not shown while the list view reports a refresh in progress.
			if (!this.activity.photoListView.isRefreshing()) {
				this.activity.progressDialog.show();
			}
			// Selection is cleared because the photos list is about to be replaced.
			this.activity.photoAdapter.clearSelection();
			break;
		case 1:
			this.activity.emptyImage.setVisibility(View.GONE);
			this.activity.backButton.setVisibility(View.VISIBLE);
			this.activity.progressDialog.dismiss();
			this.activity.photoAdapter.setPhotos(this.activity.photos);
			this.activity.photoListView.finishRefresh(true);
			this.activity.running = false;
			break;
		case 2:
			this.activity.emptyImage.setVisibility(View.GONE);
			this.activity.backButton.setVisibility(View.VISIBLE);
			this.activity.progressDialog.dismiss();
			// finishRefresh gets false here, and the adapter keeps its previous photos.
			this.activity.photoListView.finishRefresh(false);
			this.activity.running = false;
			Toast.makeText(this.activity,
					this.activity.getString(R.string.connect_server_error),
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// The loader cleared photos before sending 3, so setPhotos shows an empty list under
			// the empty image.
			this.activity.emptyImage.setVisibility(View.VISIBLE);
			this.activity.backButton.setVisibility(View.GONE);
			this.activity.progressDialog.dismiss();
			this.activity.photoAdapter.setPhotos(this.activity.photos);
			this.activity.photoListView.finishRefresh(true);
			this.activity.running = false;
			this.activity.photoAdapter.setPhotos(this.activity.photos);
			break;
		case 10:
			this.activity.progressDialog.show();
			break;
		case 12:
			this.activity.progressDialog.dismiss();
			// arg1 is the task's action: R.id.ibt_delete hands fileNames to ftpConnector.deleteFiles,
			// and anything else starts FtpUploadService with ftpManagers.
			if (msg.arg1 != R.id.ibt_delete) {
				// The progress dialog and upload prompt are handed to the service together with
				// the upload list.
				FtpUploadService.startService(this.activity, this.activity.ftpManagers, this.activity.progressDialog,
						this.activity.uploadPromptDialog);
			} else
				this.activity.ftpConnector.showConfirmDialog(this.activity.fileNames);

			this.activity.running = false;
		}
	}
}
