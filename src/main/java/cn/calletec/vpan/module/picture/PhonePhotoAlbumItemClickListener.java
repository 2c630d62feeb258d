/*
 * Handles a tap at a list position in the phone album list. In select mode it toggles that album's
 * selection; otherwise it opens PhonePhotoListActivity for a result, passing the album as the
 * serializable extra "album".
 */
package cn.calletec.vpan.module.picture;

import android.os.Bundle;

import cn.calletec.vpan.entity.PhotoAlbumBean;

import com.plattysoft.ui.a;

final class PhonePhotoAlbumItemClickListener implements a {
	final PhonePhotoAlbumListActivity activity;

	PhonePhotoAlbumItemClickListener(PhonePhotoAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		PhotoAlbumBean photoAlbum = activity.photoAlbums.get(position);
		// This is recorded in both modes, so selectedAlbum always names the last tapped album.
		activity.selectedAlbum = photoAlbum;
		if (activity.albumAdapter.isSelectMode()) {
			activity.albumAdapter.toggleSelection(photoAlbum);
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("album", photoAlbum);
			activity.openActivityForResult(PhonePhotoListActivity.class,
					bundle);
		}
	}
}
