/*
 * Filters the local activity's allVideos on a background thread by a case-insensitive substring of
 * each title. It then replaces videoList and posts message 4 for the handler to redraw. Only the
 * thread whose id equals activity.lastId may publish, so a newer search makes older ones discard
 * their work.
 */
package cn.calletec.vpan.module.video;

import android.os.Message;

import cn.calletec.vpan.entity.VideoBean;

import java.util.ArrayList;
import java.util.List;

final class LocalVideoSearchThread extends Thread {
	private String keyword = "";

	final VideoListActivity activity;

	LocalVideoSearchThread(VideoListActivity activity,String keyword){
	this.activity=activity;
	this.keyword=keyword;
	}

	@Override
	public void run() {
		List<VideoBean> labels=new ArrayList<VideoBean>();
		if(keyword.length() > 0){
			int count = activity.allVideos.size();
			for (int i = 0; i < count; i++) {
				// Checked on every pass so that a superseded search stops early instead of
				// scanning the rest.
				if(this.getId() != activity.lastId){
					break;
				}
				VideoBean label = activity.allVideos.get(i);
				try{
					if(label.getVideoTitle() == null) {
					}else{
						if((label.getVideoTitle()).toLowerCase().contains(keyword.toLowerCase())){
							labels.add(activity.allVideos.get(i));
						}
					}
				}catch(Exception ex){
				}
			}
		}else{
			// An empty keyword copies every video, which restores the unfiltered list.
			labels.addAll(activity.allVideos);
		}
		if(this.getId() == activity.lastId){
			activity.videoList.clear();
			activity.videoList.addAll(labels);
			Message msg = activity.uiHandler
					.obtainMessage(4);
			activity.uiHandler.sendMessage(msg);
		}
	}
}
