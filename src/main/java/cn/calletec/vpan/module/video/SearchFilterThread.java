/*
 * Filters the cached full listing by a search keyword on a background thread and publishes the
 * result into videoList. Several filter threads can overlap while the user types, so the
 * activity's searchThreadId marks the newest one. A thread whose id no longer matches stops
 * without writing anything, so only the latest keyword's result is shown.
 */
package cn.calletec.vpan.module.video;

import android.os.Message;

import cn.calletec.vpan.entity.VideoBean;

import java.util.ArrayList;
import java.util.List;

final class SearchFilterThread extends Thread {

	final SearchTextWatcher owner;

	private final String keyword;
	SearchFilterThread(SearchTextWatcher owner, String keyword) {
		super();
		this.owner = owner;
		this.keyword = keyword;
	}
	
	@Override
    public final void run()
    {
        List<VideoBean> filtered = new ArrayList<VideoBean>();
        // 如果输入不为空
        if (keyword.length() > 0)
        {
            int allLength = owner.activity.allVideos.size();
            for (int i = 0; i < allLength; i++)
            {
                // 已有更新的搜索时放弃本次过滤
                if (getId() != owner.activity.searchThreadId)
                {
                    return;
                }
                VideoBean video = owner.activity.allVideos.get(i);
                try
                {
                    if (video.getVideoTitle() != null
                            && video.getVideoTitle().toLowerCase()
                                    .contains(keyword.toLowerCase()))
                    {
                        filtered.add(owner.activity.allVideos.get(i));
                    }
                }
                catch (Exception e)
                {

                }
            }
        }
        else
        {
            // 如果输入为空，则显示全部
            filtered.addAll(owner.activity.allVideos);
        }
        // The check is repeated just before writing, because a newer thread may have started after
        // the loop ended.
        if (getId() != owner.activity.searchThreadId)
        {
            return;
        }
        else
        {
            owner.activity.videoList.clear();
            owner.activity.videoList.addAll(filtered);
            // 标识在过滤模式下
            owner.activity.filtered = true;
            // 显示过滤后的列表
            Message msg = owner.activity.uiHandler.obtainMessage(4);
            owner.activity.uiHandler.sendMessage(msg);
        }
    }

}
