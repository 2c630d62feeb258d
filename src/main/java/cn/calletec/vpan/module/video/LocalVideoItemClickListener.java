/*
 * Handles taps on the local video list. In edit mode a tap toggles the row's selection. Otherwise
 * it stops MediaPlayService and opens the file with the intent IntentUtil builds, or shows an
 * error toast when none is returned.
 */
package cn.calletec.vpan.module.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.IntentUtil;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class LocalVideoItemClickListener implements AdapterView.OnItemClickListener {

	final VideoListActivity activity;
	public LocalVideoItemClickListener(VideoListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		VideoBean item = (VideoBean) parent.getItemAtPosition(position);
		if(activity.adapter.isEditMode()){
			activity.adapter.toggleSelection(item);
		}else{
			activity.stopService(new Intent(activity,
					MediaPlayService.class));

			// When getOpenIntent returns null the file is not launched and a long toast reports it
			// instead.
			Intent i = IntentUtil.getOpenIntent(item.getVideoPath(),"local");
			if(i!=null)
				activity.startActivity(i);
			else
				Toast.makeText(activity, activity.getString(R.string.err_not_open), Toast.LENGTH_LONG).show();
		}
	}


}
