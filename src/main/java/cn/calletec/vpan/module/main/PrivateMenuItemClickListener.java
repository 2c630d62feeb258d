/*
 * Opens the remote private-area screen for a tapped menu row, but only once
 * VpanApplication.isReady is true. Until then a tap just resets the activity's login view. The row
 * position indexes the static menuItems list, and the item tag chooses the target activity.
 */
package cn.calletec.vpan.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.MenuItem;
import cn.calletec.vpan.module.audio.RemoteAudioListActivity;
import cn.calletec.vpan.module.contact.RemoteContactActivity;
import cn.calletec.vpan.module.file.FileCategoryActivity;
import cn.calletec.vpan.module.picture.RemotePhotoAlbumListActivity;
import cn.calletec.vpan.module.sms.RemoteSmsListActivity;
import cn.calletec.vpan.module.video.RemoteVideoListActivity;

final class PrivateMenuItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final PrivateMenuActivity activity;

	PrivateMenuItemClickListener(PrivateMenuActivity privateMenuActivity) {
		this.activity = privateMenuActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position,
			long row) {
		if (!VpanApplication.isReady) {
			activity.loginView.resetView();
			return;
		}
	
		// The position is used directly as an index into menuItems, so the adapter must list items
		// in the same order.
		MenuItem item = PrivateMenuActivity.menuItems.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("area_type", "private");
		// Photo (11), audio (12), video (13) and file (14) targets get area_type "private". Tags
		// without a case are ignored.
		switch (item.getItemTag() )
		{
		case 11:
			activity.openActivity(RemotePhotoAlbumListActivity.class, bundle);
			break;
		case 13:
			activity.openActivity(RemoteVideoListActivity.class, bundle);
			break;
		case 12:
			activity.openActivity(RemoteAudioListActivity.class, bundle);
			break;
		// Contacts (15) and SMS (16) are opened without the bundle, so they receive no area_type
		// at all.
		case 15:
			activity.openActivity(RemoteContactActivity.class);
			break;
		case 14:
			activity.openActivity(FileCategoryActivity.class, bundle);
			break;
		case 16:
			activity.openActivity(RemoteSmsListActivity.class);
			break;
		}
	}
}
