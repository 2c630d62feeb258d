/*
 * Supplies the help screen's ViewPager from the activity's stepViews list. Each page is one of the
 * list's own views: it is added to the pager when created and removed when destroyed. Because
 * instantiateItem returns the same view it adds, isViewFromObject can match pages by reference
 * equality.
 */
package cn.calletec.vpan.module.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 帮助页面PageAdapter
 */
final class HelperPagerAdapter extends PagerAdapter {

	final HelperActivity activity;

	HelperPagerAdapter(HelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return activity.stepViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// 添加界面
		((ViewPager) container).addView(activity.stepViews.get(position));
		return activity.stepViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so a restored pager rebuilds its pages from stepViews.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
