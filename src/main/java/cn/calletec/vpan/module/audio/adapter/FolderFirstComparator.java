/*
 * Orders AudioBean items with folders first. Folders are sorted among themselves by getAudioName,
 * and any other pair compares equal.
 */
package cn.calletec.vpan.module.audio.adapter;

import cn.calletec.vpan.entity.AudioBean;

import java.util.Comparator;

final class FolderFirstComparator implements Comparator {

	final AudioListAdapter adapter;
	
	
	FolderFirstComparator(AudioListAdapter audiolistadapter) {
		adapter = audiolistadapter;
	}

	@Override
	public final int compare(Object first, Object second) {
		AudioBean left = (AudioBean)first;
		AudioBean right = (AudioBean)second;
		// Both items are folders only when both have extra info marking them as folders.
		if (left.getExtraInfo() != null && left.getExtraInfo().getIsFolder() && right.getExtraInfo() != null && right.getExtraInfo().getIsFolder()) 
		{
				
			String leftName = left.getAudioName();
			String rightName = right.getAudioName();
			// String.compareTo is case-sensitive and works by character code, so "Zoo" sorts
			// before "apple".
			return leftName.compareTo(rightName);
		}
		if(left.getExtraInfo() != null && left.getExtraInfo().getIsFolder()){
			return -1;
		}
		if(right.getExtraInfo() != null && right.getExtraInfo().getIsFolder()){
			return 1;
		}
		// Two non-folders compare equal, so a stable sort keeps their existing order.
		return 0;
	}
}
