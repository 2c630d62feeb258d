/*
 * Finishes a rename started from the grid. If the list has loaded, it reruns the current search on
 * a SearchFilterThread. It then resets both adapters from audioList and writes the new name plus
 * the saved extension onto the pressed cell's name view.
 */
package cn.calletec.vpan.module.audio;

import android.widget.TextView;

import cn.calletec.vpan.common.widget.AudioRenameCallback;

final class ItemRenameCallback implements AudioRenameCallback {

	final AudioGridItemLongClickListener owner;
	private final TextView nameView;

	ItemRenameCallback(AudioGridItemLongClickListener longClickListener,
			TextView textview) {
		owner = longClickListener;
		nameView = textview;
	}

	@Override
	public final void onAudioRenamed(String newName) {
		// The thread's id goes into lastPosition before the thread starts, so that thread can tell
		// it is still the newest search.
		if (owner.activity.hasLoaded) {
			String query = owner.activity.searchEdit.getText()
					.toString().toLowerCase();
			SearchFilterThread searchfilterthread = new SearchFilterThread(
					this, query);
			owner.activity.lastPosition = searchfilterthread.getId();
			searchfilterthread.start();
		}
		// The adapters are reset now from audioList as it stands; the filter thread's message 4
		// resets them again when it finishes.
		owner.activity.audioGridAdapter.setItems(owner.activity.audioList);
		owner.activity.audioListAdapter.setItems(owner.activity.audioList);
		// A new name "track2" with saved extension ".mp3" shows "track2.mp3"; the tag gets the
		// same text.
		nameView.setText((new StringBuilder(String.valueOf(newName)))
				.append(owner.extension).toString());
		nameView.setTag((new StringBuilder(String.valueOf(newName)))
				.append(owner.extension).toString());
	}
}
