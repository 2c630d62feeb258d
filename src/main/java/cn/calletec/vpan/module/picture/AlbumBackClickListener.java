/*
 * Click handler that closes the album list screen by finishing its PhonePhotoAlbumListActivity,
 * without setting a result first.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;

final class AlbumBackClickListener implements View.OnClickListener {
	final PhonePhotoAlbumListActivity activity;

	AlbumBackClickListener(PhonePhotoAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
