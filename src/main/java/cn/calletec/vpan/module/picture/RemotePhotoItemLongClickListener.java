/*
 * A long press on a listed photo starts a PhotoSizeFetchThread with the current password. The
 * method returns true for every position, including positions past the list end.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;

import cn.calletec.vpan.VpanApplication;
import com.plattysoft.ui.b;

final class RemotePhotoItemLongClickListener implements b {
	final RemotePhotoListActivity activity;

	RemotePhotoItemLongClickListener(RemotePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean a(View view, int position) {
		if (position < activity.photos.size()) {
			new PhotoSizeFetchThread(activity, position,
					VpanApplication.getPassword()).start();
		}
		return true;
	}
}
