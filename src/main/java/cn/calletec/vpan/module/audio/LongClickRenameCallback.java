/*
 * Finishes a rename started from the list view. If the list has loaded, it starts a
 * DelegatedAudioSearchThread with the lowercased search text and records that thread's id in
 * lastPosition. It then resets both adapters from audioList and shows the new name plus the saved
 * extension on the pressed row.
 */
package cn.calletec.vpan.module.audio;

import android.widget.TextView;

import cn.calletec.vpan.common.widget.AudioRenameCallback;

final class LongClickRenameCallback implements AudioRenameCallback {

	final AudioItemLongClickListener owner;
	private final TextView nameView;

	LongClickRenameCallback(AudioItemLongClickListener audioitemlongclicklistener,
			TextView textview) {
		owner = audioitemlongclicklistener;
		nameView = textview;
	}

	@Override
	public final void onAudioRenamed(String newName) {
		if (owner.activity.hasLoaded) {
			String query = owner.activity.searchEdit.getText()
					.toString().toLowerCase();
			// The query is lowercased before it is handed to the search thread.
			DelegatedAudioSearchThread delegatedaudiosearchthread = new DelegatedAudioSearchThread(this, query);
			// The id is recorded before start(), so it is already set when the new thread begins
			// running.
			owner.activity.lastPosition = delegatedaudiosearchthread.getId();
			delegatedaudiosearchthread.start();
		}
		owner.activity.audioGridAdapter.setItems(owner.activity.audioList);
		owner.activity.audioListAdapter.setItems(owner.activity.audioList);
		// The extension saved by the long-click listener is appended, so new name "mix" with
		// ".ogg" shows "mix.ogg".
		nameView.setText((new StringBuilder(String.valueOf(newName)))
				.append(owner.extension).toString());
		nameView.setTag((new StringBuilder(String.valueOf(newName)))
				.append(owner.extension).toString());
	}
}
