/*
 * Reacts when the pager settles on a new page. It updates the activity's currentIndex, queues a
 * thumbnail preload on executor and a full photo load on secondaryExecutor, and refreshes the page
 * counter text; the scroll callbacks do nothing.
 */
package cn.calletec.vpan.module.picture;

import android.support.v4.view.ViewPager;

import java.util.concurrent.Executors;

/**
 * 滑动照片翻页时触发的回调方法
 * 
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoViewActivity activity;

    PageChangeListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Selections are ignored while firstLoad is set, and reselecting the current index does
        // nothing, so no duplicate tasks are queued.
        if (!activity.firstLoad) {
            if (activity.currentIndex != arg0) {
                // 当切换到不同页面时
                activity.currentIndex = arg0;
                // 重新启动预览图预加载线程
                if (activity.executor == null || activity.executor.isShutdown()) {
                    // Each executor is recreated when it is missing or shut down, since a
                    // shut-down executor would reject new tasks.
                    activity.executor = Executors.newSingleThreadExecutor();
                }
                if (activity.secondaryExecutor == null || activity.secondaryExecutor.isShutdown()) {
                    activity.secondaryExecutor = Executors.newSingleThreadExecutor();
                }
                activity.executor.execute(new ThumbnailPreloadTask(activity, arg0));
                activity.secondaryExecutor.execute(new PhotoLoadTask(activity, arg0));
                // currentIndex is zero-based, so page 0 shows "1".
                activity.currentIndexText.setText((activity.currentIndex + 1) + "");
            }
        }
    }

}
