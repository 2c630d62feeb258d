/*
 * Orders file entries so folders come first, sorted by name. Any two non-folders compare equal, so
 * a stable Collections.sort keeps files in their incoming order.
 */
package cn.calletec.vpan.module.file.adapter;

import cn.calletec.vpan.entity.FileInfo;

import java.util.Comparator;

final class FolderFirstComparator implements Comparator {

	final FileDetailListAdapter adapter;

	@Override
	public int compare(Object obj, Object obj1) {
		FileInfo info = (FileInfo) obj;
		FileInfo info1 = (FileInfo) obj1;
		// Folder names compare with String.compareTo, which is case-sensitive, so "B" sorts before
		// "a".
		if (info.getExtraInfo() != null&& info.getExtraInfo().getIsFolder() && info1.getExtraInfo() != null&& info1.getExtraInfo().getIsFolder()){
			return info.getFileName().compareTo(info1.getFileName());
		} else if (info.getExtraInfo() != null && info.getExtraInfo().getIsFolder()){
			return -1;
		} else if (info1.getExtraInfo() != null && info1.getExtraInfo().getIsFolder()){
			return 1;
		} else{
			return 0;
		}
	}

	FolderFirstComparator(FileDetailListAdapter fileDetailListAdapter) {
		super();
		adapter = fileDetailListAdapter;
	}
}
