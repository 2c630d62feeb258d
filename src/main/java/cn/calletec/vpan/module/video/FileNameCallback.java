/*
 * Handles a finished rename from the dialog opened by VideoItemLongClickListener on the remote
 * video list. It redraws the adapter and writes the new title plus the saved extension into the
 * long-pressed row. When a filter is active, it reruns the keyword search in the background first.
 */
package cn.calletec.vpan.module.video;

import android.widget.TextView;

import cn.calletec.vpan.common.widget.VideoRenameCallback;

final class FileNameCallback implements VideoRenameCallback{
	private final TextView nameView;
	
	final VideoItemLongClickListener owner;

	public FileNameCallback(VideoItemLongClickListener owner,
			TextView nameView) {
		super();
		this.owner = owner;
		this.nameView = nameView;
	}
	@Override
	public void onVideoRenamed(String newTitle) {
		if (owner.activity.filtered) {
			String keyword = owner.activity.searchEdit.getText()
					.toString();
			Thread labelSearch = new VideoSearchThread(
					FileNameCallback.this,keyword);
			// Storing the new thread's id before it starts lets any older search see it is stale
			// and drop its result.
			owner.activity.searchThreadId = labelSearch.getId();
			labelSearch.start();
		}
		owner.activity.adapter.setItems(owner.activity.videoList);
		nameView.setText(newTitle+owner.fileExtension);
		nameView.setTag(newTitle+owner.fileExtension);
	}
}
