/*
 * Reacts to the result of deleting phone albums. A failure shows a toast and queues an
 * AlbumListLoader to reload the list. Success removes the selected albums from the in-memory list
 * and redraws the adapter without reloading.
 */
package cn.calletec.vpan.module.picture;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.DeleteCallback;

import java.util.List;

final class PhonePhotoAlbumListener implements DeleteCallback {
	final PhonePhotoAlbumListActivity activity;

	PhonePhotoAlbumListener(PhonePhotoAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDeleteFailed(List<String> failItems) {
		// Both callbacks do nothing when the executor is missing or shut down, because a reload
		// needs a live executor to run on.
		if (activity.executor != null && !activity.executor.isShutdown()) {
			Toast.makeText(activity, activity.getString(R.string.msg_delete_failed), Toast.LENGTH_SHORT)
					.show();
			activity.executor.execute(new AlbumListLoader(activity, (byte) 0));
		}
	}

	@Override
	public final void onDeleteFinished(List<String> deleteItems) {
		if (activity.executor != null && !activity.executor.isShutdown()) {
			// Exactly the adapter's selected albums are removed, and the selection is cleared
			// before the pruned list is handed back.
			activity.photoAlbums.removeAll(activity.albumAdapter.getSelected());
			activity.albumAdapter.clearSelection();
			activity.albumAdapter.setItems(activity.photoAlbums);
			Toast.makeText(activity, activity.getString(R.string.msg_delete_succeeded), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
