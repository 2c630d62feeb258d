/*
 * Filters the activity's selectedFiles by keyword on a background thread and publishes the matches
 * into fileInfos, sending message 100 to the handler. The search stops as soon as searchId differs
 * from this thread's id, so only the latest search is published.
 */
package cn.calletec.vpan.module.file;

import android.os.Message;

import cn.calletec.vpan.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

final class FileSearchThread extends Thread {
	final SearchTextWatcher watcher;
	private final String keyword;

	FileSearchThread(SearchTextWatcher watcher,String keyword) {
		this.watcher = watcher;
		this.keyword=keyword;
	}

	@Override
	public final void run() {
		List<FileInfo> searchList = new ArrayList();
		// An empty keyword copies every file.
		if (keyword.length() > 0) {
			int count = watcher.activity.selectedFiles.size();
			for (int k = 0; ; ++k) {
				if (k >= count) {
					break;
				}
				// Checked before every item: when a newer search has changed searchId, this one
				// returns without publishing.
				if (this.getId() != watcher.activity.searchId) {
					return;
				}
				FileInfo fInfo = (FileInfo) watcher.activity.selectedFiles.get(k);
				try {
					if(fInfo.getFileName() != null){
						// Only the file name is lower-cased, and the keyword is compared as passed
						// in. Null names are skipped, and an exception on one item only skips that
						// item.
						if (fInfo.getFileName().toLowerCase()
								.contains(keyword)) {
							searchList.add((FileInfo) watcher.activity.selectedFiles.get(k));
						}
					}

				} catch (Exception e) {
				}
			}
		} else {
			searchList.addAll(watcher.activity.selectedFiles);
		}
		// Checked once more, since searchId may have changed after the loop finished.
		if (this.getId() == watcher.activity.searchId) {
			watcher.activity.fileInfos.clear();
			watcher.activity.fileInfos.addAll(searchList);
			watcher.activity.searchFinished = true;
			Message msgUpdateList = watcher.activity.handler
					.obtainMessage(100);
			msgUpdateList.obj = watcher.activity.fileInfos;
			watcher.activity.handler.sendMessage(msgUpdateList);
		}
	}
}
