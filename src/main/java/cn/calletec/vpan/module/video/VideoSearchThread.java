/*
 * Remote counterpart of LocalVideoSearchThread, started by FileNameCallback after a rename. It
 * filters allVideos by a case-insensitive title substring. While still the newest search by
 * searchThreadId, it replaces videoList, sets filtered and posts message 4. All activity state is
 * reached through the callback's owner listener.
 */
package cn.calletec.vpan.module.video;

import android.os.Message;

import cn.calletec.vpan.entity.VideoBean;

import java.util.ArrayList;
import java.util.List;

final class VideoSearchThread extends Thread {
	private final String keyword;

	final FileNameCallback callback;

	public VideoSearchThread(FileNameCallback callback,String keyword) {
		super();
		this.callback = callback;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		List<VideoBean> labels = new ArrayList<VideoBean>();
		if (keyword.length() > 0) {
			int count = callback.owner.activity.allVideos.size();
			for (int i = 0; i < count; i++) {
				// Checked on every pass so that a search superseded by a later rename stops
				// scanning early.
				if (this.getId() != callback.owner.activity.searchThreadId) {
					break;
				}
				VideoBean label = callback.owner.activity.allVideos.get(i);
				try {
					// Null titles are skipped, and the catch discards any exception from one item
					// and moves on to the next.
					if (label.getVideoTitle() != null)
						if ((label.getVideoTitle()).toLowerCase().contains(
								keyword.toLowerCase())) {
							labels.add(callback.owner.activity.allVideos.get(i));
						}
				} catch (Exception ex) {
				}
			}
		} else {
			labels.addAll(callback.owner.activity.allVideos);
		}
		if (this.getId() == callback.owner.activity.searchThreadId) {
			callback.owner.activity.videoList.clear();
			callback.owner.activity.videoList.addAll(labels);
			// Setting filtered makes each later rename run this search again through
			// FileNameCallback.
			callback.owner.activity.filtered = true;
			Message msg = callback.owner.activity.uiHandler
					.obtainMessage(4);
			callback.owner.activity.uiHandler.sendMessage(msg);
		}
	}
}
