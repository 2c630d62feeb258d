/*
 * On a tap at a position, toggles that photo's selection in select mode, or otherwise opens
 * PhotoViewActivity at that position with the area type.
 */
package cn.calletec.vpan.module.picture;

import android.content.Intent;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.entity.PhotoBean;

import com.plattysoft.ui.a;

final class RemotePhotoItemClickListener implements a {
	final RemotePhotoListActivity activity;

	RemotePhotoItemClickListener(RemotePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		if (position < activity.photos.size()) {
			PhotoBean photo = activity.photos.get(position);
			if (activity.photoAdapter.isSelectMode()) {
				activity.photoAdapter.toggleSelection(photo);
			} else {
				Intent intent = new Intent(activity,
						PhotoViewActivity.class);
				// The whole list goes through the static GlobalState.photos, and only the position
				// and the area type travel in the intent.
				GlobalState.photos = activity.photos;
				intent.putExtra("position", position);
				intent.putExtra("areaType", activity.areaType);
				activity.startActivity(intent);
			}
		}
	}
}
