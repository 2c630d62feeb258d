/*
 * Applies count updates to the private menu. Each message's IntPair holds an item tag and a count,
 * and the first entry in PrivateMenuActivity's static menuItems list with that tag gets the count
 * as text.
 */
package cn.calletec.vpan.module.main;

import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.common.ftp.IntPair;
import cn.calletec.vpan.entity.MenuItem;

final class PrivateMenuHandler extends Handler {
	final PrivateMenuActivity activity;

	PrivateMenuHandler(PrivateMenuActivity privateMenuActivity) {
		this.activity = privateMenuActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Updates that arrive once the activity is finishing, or before the shared menu list
		// exists, are dropped.
		if(activity.isFinishing() || PrivateMenuActivity.menuItems == null)
			return;
		IntPair pair = (IntPair) msg.obj;		
		for(int i = 0; i < PrivateMenuActivity.menuItems.size(); i++) {
			MenuItem item = PrivateMenuActivity.menuItems.get(i);
			if(item.getItemTag() == pair.getFirst()) {
				item.setItemCount(pair.getSecond() + "");
				break;
			}
		}
		// The adapter is refreshed even when no tag matched, in which case the rows simply redraw
		// unchanged.
		activity.adapter.setItems(PrivateMenuActivity.menuItems);
	}
}
