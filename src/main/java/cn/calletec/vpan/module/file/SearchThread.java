/*
 * Filters activity.selectedFiles by a case-insensitive substring match on file names, and an empty
 * query keeps every file. Only if this thread is still the newest search (its id equals
 * activity.searchId) does it replace activity.fileInfos, set searchFinished and send code 100.
 */
package cn.calletec.vpan.module.file;

import android.os.Message;

import cn.calletec.vpan.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

// 查询线程
final class SearchThread extends Thread {
	
	// 文件重命名回调
	final SearchTextListener owner;
	
	// 查询的字段
	private final String name;
	
	SearchThread(SearchTextListener caller, String name) {
		this.owner = caller;
		this.name = name;
	}

	@Override
	public final void run() {
		// 搜索结果列表
		List<FileInfo> fileInfos = new ArrayList<FileInfo>();

		// 查询文件
		if (name.length() > 0) {
			// The id is checked on every item, so a newer search stops this loop midway without
			// touching fileInfos.
			for (int i = 0, length = owner.owner.activity.selectedFiles.size(); i < length; i++) {
				// 检测是否已有新的查询
				if (this.getId() != owner.owner.activity.searchId) {
					return;
				}
				FileInfo fileInfo = owner.owner.activity.selectedFiles.get(i);
				try {
					// name arrives lower-cased, so both sides compare in lower case. For example,
					// "Report.PDF" matches "pdf". Files with a null name are skipped.
					if (fileInfo.getFileName() != null
							&& fileInfo.getFileName()
									.toLowerCase().contains(name)) {
						fileInfos.add(owner.owner.activity.selectedFiles.get(i));
					}
				} catch (Exception e) {
				}
			}
		} else {
			fileInfos.addAll(owner.owner.activity.selectedFiles);
		}

		// 检测是否已有新的查询
		if (this.getId() == owner.owner.activity.searchId) {
			// The list is cleared and refilled in place. Handler case 100 reads activity.fileInfos
			// directly, not msg.obj.
			owner.owner.activity.fileInfos.clear();
			owner.owner.activity.fileInfos.addAll(fileInfos);
			// 显示结果
			owner.owner.activity.searchFinished = true;
			Message msg = owner.owner.activity.handler.obtainMessage(100);
			msg.obj = owner.owner.activity.fileInfos;
			owner.owner.activity.handler.sendMessage(msg);
		}
	}

}
