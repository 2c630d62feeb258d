/*
 * Filters the activity's selectedFiles by a keyword on a background thread and publishes the
 * matches. Each run compares its own thread id with activity.searchId and quits as soon as they
 * differ, so only the newest search writes fileInfos. An empty keyword copies every file. A search
 * that finishes sets searchFinished and sends message 100 with fileInfos as its obj.
 */
package cn.calletec.vpan.module.file;

import android.os.Message;

import cn.calletec.vpan.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

final class FileFilterThread extends Thread {
	final RenameCallback owner;
	private final String keyword;

	FileFilterThread(RenameCallback renameCallback, String str) {
		this.owner = renameCallback;
		this.keyword = str;
	}

	@Override
	public final void run() {
		List<FileInfo> matchedFiles = new ArrayList<FileInfo>();
		if (keyword.length() > 0) {
			int size = owner.owner.activity.selectedFiles.size();
			for (int i = 0; i < size; i++) {
				// a newer search has been started
				if (getId() != owner.owner.activity.searchId) {
					return;
				}

				FileInfo fileInfo = owner.owner.activity.selectedFiles.get(i);
				// Only the file name is lowercased here; RenameCallback passes the keyword in
				// lowercase. An exception on one entry is swallowed, so that entry is simply left
				// out.
				try {
					if (fileInfo.getFileName() != null) {
						String fileName = fileInfo.getFileName().toLowerCase();
						if (fileName.contains(keyword)) {
							matchedFiles.add(owner.owner.activity.selectedFiles.get(i));
						}
					}
				} catch (Exception e) {
				}
			}
		} else {
			matchedFiles.addAll(owner.owner.activity.selectedFiles);
		}

		// Checked again here because the empty-keyword path never enters the loop.
		if (getId() != owner.owner.activity.searchId) {
			return;
		}

		owner.owner.activity.fileInfos.clear();
		owner.owner.activity.fileInfos.addAll(matchedFiles);

		owner.owner.activity.searchFinished = true;

		Message message = owner.owner.activity.handler
				.obtainMessage(100);
		message.obj = owner.owner.activity.fileInfos;
		owner.owner.activity.handler.sendMessage(message);
	}
}
