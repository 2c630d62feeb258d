/*
 * Runs after a rename that started from RenameItemListener. If a search has finished, it reruns
 * that search with the current search-box text in lowercase. It then resets both adapters to
 * fileInfos and shows the new name plus the extension saved by the owner.
 */
package cn.calletec.vpan.module.file;

import android.widget.TextView;

import cn.calletec.vpan.common.widget.FileRenameCallback;

final class RenameCallback implements FileRenameCallback {
	final RenameItemListener owner;
	private final TextView view;

	RenameCallback(RenameItemListener renameItemListener,
			TextView nameTxt) {
		this.owner = renameItemListener;
		this.view = nameTxt;
	}

	@Override
	public final void onRenamed(String newName) {
		if (owner.activity.searchFinished) {
			String queryText = owner.activity.searchBox
					.getText().toString().toLowerCase();
			FileFilterThread searchThread = new FileFilterThread(
					this, queryText);
			// searchId is set before start, so the new thread passes its own id checks and any
			// older search stops at its next check.
			owner.activity.searchId = searchThread.getId();
			searchThread.start();
		}
		owner.activity.gridAdapter
				.setItems(owner.activity.fileInfos);
		owner.activity.listAdapter
				.setItems(owner.activity.fileInfos);
		view.setText(newName
				+ owner.extension);
		view.setTag(newName
				+ owner.extension);
	}
}
