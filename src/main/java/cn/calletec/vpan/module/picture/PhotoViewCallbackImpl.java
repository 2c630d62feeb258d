/*
 * Finishes the viewer activity, reached through the pager adapter, whenever a PhotoView reports a
 * state update through onUpdate.
 */
package cn.calletec.vpan.module.picture;

import cn.calletec.vpan.common.widget.imageview.ImageStateListener;

/**
 * 单张图片的回调，关闭图片浏览界面
 * 
 */
final class PhotoViewCallbackImpl implements ImageStateListener {

    final PhotoPagerAdapter pagerAdapter;
    
    PhotoViewCallbackImpl(PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onUpdate() {
        pagerAdapter.activity.finish();
    }

}
