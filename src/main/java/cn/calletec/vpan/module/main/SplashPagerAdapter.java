/*
 * Supplies the welcome screen's ViewPager from the activity's stepViews list. Pages are those
 * views themselves, added when created and removed when destroyed, and they are matched to their
 * pages by reference equality.
 */
package cn.calletec.vpan.module.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 欢迎使用页面PageAdapter
 */
final class SplashPagerAdapter extends PagerAdapter {

	final SplashActivity activity;

	SplashPagerAdapter(SplashActivity activity) {
		this.activity = activity;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return activity.stepViews.size();
	}

	public Object instantiateItem(View container, int position) {
		// 添加界面
		((ViewPager) container).addView(activity.stepViews.get(position));
		return activity.stepViews.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		// Returning null saves no pager state, so pages are rebuilt from stepViews after a
		// restore.
		return null;
	}

	public void startUpdate(View container) {
	}
}
