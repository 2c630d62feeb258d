/*
 * Closes VideoListActivity when the attached view is clicked.
 */
package cn.calletec.vpan.module.video;

import android.view.View;

final class VideoListFinishListener implements View.OnClickListener {

	final VideoListActivity activity;

	public VideoListFinishListener(VideoListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
