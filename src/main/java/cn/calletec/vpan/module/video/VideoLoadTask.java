/*
 * Loads the local video list in the background. It asks the UI to show a loading hint, waits 200
 * ms, and then replaces allVideos with the database query result sorted by TitleComparator.
 * videoList becomes a copy of that sorted list. The result is reported as message 3 when empty, 1
 * otherwise, or 2 on any exception.
 */
package cn.calletec.vpan.module.video;

import java.util.Collections;

final class VideoLoadTask implements Runnable {

    final VideoListActivity activity;

    VideoLoadTask(VideoListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            // 通知界面显示数据加载提示
            activity.uiHandler.obtainMessage(0).sendToTarget();
            // 延时200毫秒
            Thread.sleep(200);
            // videoList is emptied before the query, so a failed query leaves it empty while
            // allVideos still holds the previous list.
            activity.videoList.clear();
            //获取查询结果
            activity.allVideos = activity.dbUtil.queryVideos(false);
            //按视频标题排序
            Collections.sort(activity.allVideos, new TitleComparator(this));
            activity.videoList.addAll(activity.allVideos);
            // 没有数据
            if (activity.allVideos.size() == 0)
            {
                activity.uiHandler.obtainMessage(3).sendToTarget();
            }
            else
            // 显示视频列表
            {
                activity.uiHandler.obtainMessage(1).sendToTarget();
            }
        }
        catch (Exception e)
        {
            // An interrupt during the sleep, as caused by shutdownNow, also ends up here as an
            // InterruptedException and posts 2.
            e.printStackTrace();
            activity.uiHandler.obtainMessage(2).sendToTarget();
        }
    }

}
