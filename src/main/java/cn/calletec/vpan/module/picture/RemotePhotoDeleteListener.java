/*
 * Handles the outcome of deleting remote photos. pageIndex grows by the number actually deleted. A
 * partial failure shows a toast and reloads the album through the executor. Full success prunes
 * the selected photos from the list locally, without another FTP listing.
 */
package cn.calletec.vpan.module.picture;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;

import java.util.List;

final class RemotePhotoDeleteListener implements DeleteListener {
	final RemotePhotoListActivity activity;

	RemotePhotoDeleteListener(RemotePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnectFailed() {
		if (activity.executor != null && !activity.executor.isShutdown()) {
			Toast.makeText(
					activity,
					activity.getString(R.string.msg_delete_failed_network_error),Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public final void onPartialFailure(List<FtpDeleteItem> failItems) {
		// pageIndex holds the deleted count that is returned as deleteCount. Here the
		// succeeded part is added: 5 requested with 2 failed adds 3.
		activity.pageIndex = activity.pageIndex + activity.deleteItems.size() - failItems.size();
		// The count is updated before this check, so it still grows even when the toast and the
		// reload are skipped.
		if (activity.executor != null && !activity.executor.isShutdown()) {
			Toast.makeText(activity, activity.getString(R.string.msg_delete_failed), Toast.LENGTH_SHORT)
					.show();
			activity.executor.execute(new RemotePhotoLoadTask(
					activity, VpanApplication.getPassword()));
		}
	}

	@Override
	public final void onDeleteSucceeded(List<FtpDeleteItem> deletetems) {
		activity.pageIndex = activity.pageIndex + deletetems.size();
		if (activity.executor != null && !activity.executor.isShutdown()) {
			// This works on the adapter's current selection, so the list updates in memory with no
			// round trip to the server.
			activity.photos.removeAll(activity.photoAdapter.getSelected());
			activity.photoAdapter.clearSelection();
			activity.photoAdapter.setPhotos(activity.photos);
			Toast.makeText(activity, activity.getString(R.string.msg_delete_succeeded), Toast.LENGTH_SHORT).show();
		}
	}
}
