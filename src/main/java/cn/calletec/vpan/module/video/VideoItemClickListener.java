/*
 * Handles taps on remote list entries. In edit mode a tap toggles the entry's selection. Otherwise
 * a folder is entered by pushing its path onto pathStack and listing it on the executor, and a
 * file is played through an intent after the audio playback service is stopped.
 */
package cn.calletec.vpan.module.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.IntentUtil;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {

	final RemoteVideoListActivity activity;

	VideoItemClickListener(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
    	     long id)
    {
       // The entry is taken from the adapter view at the tapped position, so it matches the list
       // the adapter currently shows, filtered or not.
       VideoBean videoBean = (VideoBean) parent.getItemAtPosition(position);
        // 查看列表操作
        if (!activity.editMode)
        {
            // 如果是文件夹，则触发进入文件夹下的行为，否则启动播放器播放该文件,多个文件夹依次进入
        	if (videoBean.getExtraInfo() != null && videoBean.getExtraInfo().getIsFolder())
        	{
        		// 远程列表界面进入下一层文件夹下时的处理
                if (!activity.pathStack.isEmpty())
                {
                    // 存入文件路径栈
                    activity.pathStack.add(activity.pathStack.getLast() + "/" + videoBean.getVideoTitle());
                    
                }
                else
                {
                    // 存入文件路径栈
                    activity.pathStack.add(videoBean.getVideoTitle());
                }
                // 开启列表任务线程
                activity.executor.execute(new FtpListRunnable(activity, 
                        activity.areaType, 
                        activity.pathStack.getLast(), 
                        VpanApplication.getPassword()));
        	}
        	else
        	{
	
	            // 停止音频播放服务
	            activity.stopService(new Intent(activity, MediaPlayService.class));
	            // 播放视频文件
	            Intent intent = IntentUtil.getOpenIntent(videoBean.getVideoPath(), "public");
	            // getOpenIntent can return null. A toast is shown then instead of starting
	            // anything.
	            if (intent != null)
	            {
	                // The audio playback service was stopped just above, so audio and video do not
	                // play at the same time.
	                activity.startActivity(intent);
	            }
	            else
	            {
	                Toast.makeText(activity, activity.getString(R.string.video_cannot_open), Toast.LENGTH_LONG).show();
	            }
        	}
        }
        else
        {
            // 编辑列表操作,执行选中操作
            activity.adapter.toggleSelection(videoBean);
        }
	}

}
