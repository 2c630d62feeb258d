/*
 * Receives the outcome of deleting the selected photos, adds the number of files actually removed
 * to the activity's pageIndex, then updates the list. Both callbacks skip the toast and list
 * update once the activity's executor is null or shut down.
 */
package cn.calletec.vpan.module.picture;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.DeleteCallback;

import java.util.List;

final class PhotoDeleteCallback implements DeleteCallback {
	final PhonePhotoListActivity activity;

	PhotoDeleteCallback(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDeleteFailed(List<String> paths) {
		// Adds the files that did not fail, e.g. 5 requested with 2 failed adds 3.
		this.activity.pageIndex += this.activity.fileNames.size() - paths.size();

		if ((this.activity.executor != null) && (!this.activity.executor.isShutdown())) {
			Toast.makeText(this.activity,
					this.activity.getString(R.string.delete_partly_failed), Toast.LENGTH_SHORT)
					.show();

			// After a partial failure the list is reloaded from the image store rather than
			// patched locally.
			this.activity.executor.execute(new PhotoListLoader(this.activity, (byte) 0));
		}
	}

	@Override
	public final void onDeleteFinished(List<String> paths) {
		// On full success every requested path is in paths, so its size is the number removed.
		this.activity.pageIndex += paths.size();

		if ((this.activity.executor != null) && (!this.activity.executor.isShutdown())) {
			// Here the selected photos are dropped from the in-memory list instead of being
			// queried again, and the selection is cleared before the adapter gets the shorter
			// list.
			this.activity.photos.removeAll(this.activity.photoAdapter.getSelected());
			this.activity.photoAdapter.clearSelection();
			this.activity.photoAdapter.setPhotos(this.activity.photos);
			Toast.makeText(this.activity,
					this.activity.getString(R.string.delete_ok), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
