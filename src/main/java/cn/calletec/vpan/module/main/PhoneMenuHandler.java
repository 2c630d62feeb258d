/*
 * Applies count updates to the phone menu. Each message carries an IntPair of item tag and count,
 * and the first entry in PhoneMenuActivity's static menuItems list with that tag gets the count as
 * text.
 */
package cn.calletec.vpan.module.main;

import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.common.ftp.IntPair;
import cn.calletec.vpan.entity.MenuItem;

final class PhoneMenuHandler extends Handler {
	final PhoneMenuActivity activity;
	
	PhoneMenuHandler(PhoneMenuActivity phoneMenuActivity) {
		this.activity = phoneMenuActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Updates that arrive once the activity is finishing, or before the shared menu list
		// exists, are dropped.
		if(activity.isFinishing() || PhoneMenuActivity.menuItems == null)
			return;
		IntPair pair = (IntPair) msg.obj;		
		for(int i = 0; i < PhoneMenuActivity.menuItems.size(); i++) {
			MenuItem item = PhoneMenuActivity.menuItems.get(i);
			if(item.getItemTag() == pair.getFirst()) {
				item.setItemCount(pair.getSecond() + "");
				break;
			}
		}
		// The adapter is refreshed even when no tag matched, in which case the rows simply redraw
		// unchanged.
		activity.adapter.setItems(PhoneMenuActivity.menuItems);
	}
}
