/*
 * Filters the activity's filteredAudios against a lowercase query on a background thread. If it is
 * still the newest search, it replaces audioList with the matches and sends message 4 to the
 * activity's handler. lastPosition holds the id of the newest search thread. Each step of the loop
 * and the final write compare it with this thread's id, so a superseded search stops early or
 * drops its result. An empty query copies every item.
 */
package cn.calletec.vpan.module.audio;

import android.os.Message;

import cn.calletec.vpan.entity.AudioBean;

import java.util.ArrayList;

final class SearchFilterThread extends Thread {

	final ItemRenameCallback owner;
	private final String query;

	SearchFilterThread(ItemRenameCallback itemrenamecallback, String s) {
		owner = itemrenamecallback;
		query = s;
	}

	@Override
	public final void run() {
		ArrayList arraylist = new ArrayList();
		if (query.length() > 0) {
			int i = owner.owner.activity.filteredAudios.size();
			for (int j = 0; j < i; j++) {
				// Checking on each item lets an older search end as soon as a newer thread has
				// replaced lastPosition.
				if (getId() != owner.owner.activity.lastPosition)
					return;
				AudioBean audiobean = (AudioBean) owner.owner.activity.filteredAudios
						.get(j);
				try {
					// An item matches when its title, artist or file name contains the query,
					// after lowercasing the field. For example, query "live" matches title
					// "Alive". An item whose check throws is skipped.
					if (audiobean.getAudioTitle() != null
							&& audiobean.getAudioTitle().toLowerCase()
									.contains(query)
							|| audiobean.getAudioArtist() != null
							&& audiobean.getAudioArtist().toLowerCase()
									.contains(query)
							|| audiobean.getAudioName() != null
							&& audiobean.getAudioName().toLowerCase()
									.contains(query))
						arraylist.add((AudioBean) owner.owner.activity.filteredAudios
								.get(j));
				} catch (Exception exception) {
				}
			}

		} else {
			arraylist.addAll(owner.owner.activity.filteredAudios);
		}
		// audioList is changed on this thread; only the handler message moves the update to the
		// handler's thread. hasLoaded is set so later renames rerun the search.
		if (getId() == owner.owner.activity.lastPosition) {
			owner.owner.activity.audioList.clear();
			owner.owner.activity.audioList.addAll(arraylist);
			owner.owner.activity.hasLoaded = true;
			Message message = owner.owner.activity.handler
					.obtainMessage(4);
			message.obj = owner.owner.activity.audioList;
			owner.owner.activity.handler.sendMessage(message);
		}
	}
}
