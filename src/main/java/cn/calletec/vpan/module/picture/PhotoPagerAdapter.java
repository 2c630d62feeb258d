/*
 * Supplies PhotoView pages to the activity's ViewPager, one for each entry in the given photo
 * list. Each page view is built once, filled with a thumbnail bitmap from activity.loadBitmap and
 * kept in activity.pageViews, so later calls for the same position reuse it. While firstLoad is
 * set, building a page also shows the loading bar and queues a full load. The view itself serves
 * as the page key, and no pager state is saved.
 */
package cn.calletec.vpan.module.picture;

import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.calletec.vpan.common.widget.imageview.PhotoView;
import cn.calletec.vpan.entity.PhotoBean;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;
import java.util.concurrent.Executors;

final class PhotoPagerAdapter extends PagerAdapter {

    final PhotoViewActivity activity;

    /**
     * Only its size is used here; positions counted from it index activity.photos and
     * activity.pageViews, so the lists must line up.
     */
    private List<PhotoBean> photos;
    private LayoutInflater inflater;

    PhotoPagerAdapter(PhotoViewActivity context, List list) {
        this.activity = context;
        this.photos = list;
        inflater = context.getLayoutInflater();
    }

    /**
     * Removes the view from the pager but leaves it in activity.pageViews, so instantiateItem adds
     * the cached view back for that position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // When a view is already cached for this position, all of the setup below is skipped and
        // the view is simply added back to the pager.
        PhotoView pageView = (PhotoView) activity.pageViews.get(position);
        if (activity.pageViews.get(position) == null) {
            pageView = new PhotoView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            view.setLayoutParams(params);

            pageView.setBackgroundColor(Color.BLACK);

            // Any state update reported by the view closes the whole viewer through
            // PhotoViewCallbackImpl.
            pageView.setImageStateListener(new PhotoViewCallbackImpl(PhotoPagerAdapter.this));

            // The view is cached only after its bitmap is set. If loading throws, the page is
            // still shown, but it is built again the next time this position is instantiated.
            try {
                // 本地图片
                if (activity.areaType.equals("local")) {
                    // Local thumbnails are wrapped as file URIs before loading; network thumbnails
                    // pass their path unchanged.
                    pageView.setImageBitmap(activity.loadBitmap(ImageDownloader.Scheme.FILE
                            .wrap(activity.photos.get(position).getThumbnailPath())));
                } else {
                    // 网络图片
                    pageView.setImageBitmap(activity.loadBitmap(activity.photos.get(position).getThumbnailPath()));
                }

                // 将PhotoView保存到缓存中
                activity.pageViews.put(position, (PhotoView) pageView);

                // 第一次加载时显示加载进度并加载图片
                if (activity.firstLoad) {
                    // Only the first page the pager creates queues a PhotoLoadTask on the single
                    // secondary thread; showLoadingBar clears firstLoad and paging loads the rest.
                    activity.showLoadingBar();
                    if (activity.secondaryExecutor == null || activity.secondaryExecutor.isShutdown()) {
                        activity.secondaryExecutor = Executors.newSingleThreadExecutor();
                    }
                    activity.secondaryExecutor.execute(new PhotoLoadTask(activity, position));
                }
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is an Error rather than an Exception, so it needs its own catch
                // to keep a failed decode from propagating out of the pager.
                Log.e("Vpan", "内存溢出", e);
            } catch (Exception e) {
                Log.e("Vpan", "ViewPager 加载出错", e);
            }
        }

        ((ViewPager) view).addView(pageView, 0);
        // Returning the view itself makes isViewFromObject a plain identity comparison.
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

}
