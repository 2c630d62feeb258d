/*
 * Opens the local content screen for a tapped phone menu row. The row position indexes
 * PhoneMenuActivity's static menuItems list, and the item's tag picks the target activity. Every
 * target gets a bundle with area_type "local".
 */
package cn.calletec.vpan.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.entity.MenuItem;
import cn.calletec.vpan.module.audio.AudioListActivity;
import cn.calletec.vpan.module.contact.LocalContactActivity;
import cn.calletec.vpan.module.file.FileCategoryActivity;
import cn.calletec.vpan.module.picture.PhonePhotoAlbumListActivity;
import cn.calletec.vpan.module.sms.LocalSmsListActivity;
import cn.calletec.vpan.module.video.VideoListActivity;

final class PhoneMenuItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final PhoneMenuActivity activity;

	PhoneMenuItemClickListener(PhoneMenuActivity phoneMenuActivity) {
		this.activity = phoneMenuActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position,
			long row) {
		// The position is used directly as an index into menuItems, so the adapter must show that
		// list in the same order.
		MenuItem item = PhoneMenuActivity.menuItems.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("area_type", "local");
		// Tags map as follows: 11 to photo albums, 12 to audio, 13 to video, 14 to file
		// categories, 15 to contacts and 16 to SMS. Any other tag does nothing.
		switch (item.getItemTag() )
		{
		case 11:
			activity.openActivity(PhonePhotoAlbumListActivity.class, bundle);
			break;
		case 13:
			activity.openActivity(VideoListActivity.class, bundle);
			break;
		case 12:
			activity.openActivity(AudioListActivity.class, bundle);
			break;
		case 15:
			activity.openActivity(LocalContactActivity.class, bundle);
			break;
		case 14:
			activity.openActivity(FileCategoryActivity.class, bundle);
			break;
		case 16:
			activity.openActivity(LocalSmsListActivity.class, bundle);
			break;
		
		}
	}
}
