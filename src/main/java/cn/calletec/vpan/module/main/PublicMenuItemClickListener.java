/*
 * Opens a remote public-area screen for a tapped menu row and passes area_type "public" in the
 * bundle. While VpanApplication has no password, a tap only shows the activity's network dialog.
 */
package cn.calletec.vpan.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.MenuItem;
import cn.calletec.vpan.module.audio.RemoteAudioListActivity;
import cn.calletec.vpan.module.file.FileCategoryActivity;
import cn.calletec.vpan.module.picture.RemotePhotoAlbumListActivity;
import cn.calletec.vpan.module.video.RemoteVideoListActivity;

final class PublicMenuItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final PublicMenuActivity activity;

	PublicMenuItemClickListener(PublicMenuActivity publicMenuActivity) {
		this.activity = publicMenuActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position,
			long row) {
		
		if(VpanApplication.getPassword() == null) {
			activity.networkDialog.show();
			return;
		}
		// The position is used directly as an index into the static menuItems list, so the adapter
		// must keep the same order.
		MenuItem item = PublicMenuActivity.menuItems.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("area_type", "public");
		// Only photo (11), video (13), audio (12) and file (14) tags open a screen. Tags 15 and
		// 16, which the other menus use for contacts and SMS, do nothing here.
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
		case 14:
			activity.openActivity(FileCategoryActivity.class, bundle);
			break;
		}
	}
}
