/*
 * Closes RemotePhotoAlbumListActivity when the view it is attached to is clicked.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;

/**
 *  返回监听，关闭 RemotePhotoAlbumListActivity
 *
 */
final class FinishClickListener implements android.view.View.OnClickListener {


     final RemotePhotoAlbumListActivity activity;

    /**
     * OnClickListener监听器
     * @param remotephotoalbumlistactivity
     */
     FinishClickListener(RemotePhotoAlbumListActivity remotephotoalbumlistactivity) {
		activity = remotephotoalbumlistactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
