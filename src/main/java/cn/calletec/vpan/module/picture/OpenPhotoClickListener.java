/*
 * Shares the photo on the activity's current page. Local files at or under the size limit go
 * straight to shareHelper. Larger local files and every network image are prepared on a background
 * thread, which reports back through the activity's handler.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

final class OpenPhotoClickListener implements View.OnClickListener {

    final PhotoViewActivity activity;
    
    OpenPhotoClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When scaleFactor is exactly 1.0f and a password is set, sharing is refused with a prompt
        // and no thread starts.
        if (VpanApplication.scaleFactor == 1.0f && VpanApplication.getPassword() != null) {
            Toast.makeText(activity, activity.getString(R.string.photo_share_to_sina_prompt), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The path is read once from the current page and passed to whichever share route runs.
        final String path = activity.photos.get(activity.currentIndex).getImagePath();
        if (activity.areaType.equals("local")) {
            // The limit is 1024 * 1024 * 2 = 2,097,152 bytes, so a local image of 3,000,000 bytes
            // takes the capture thread, while one of exactly 2,097,152 bytes is shared directly.
            if (activity.photos.get(activity.currentIndex).getImageSize() > 1024 * 1024 * 2) {
                // 大于2M的图片，需要先截图，发送一个截屏缩小后的图片
                new ShareCaptureThread(activity, path).start();
            } else {
                // 小于2M的图片，直接分享图片
                activity.shareHelper.shareImage(path, activity);
            }
        } else {
            // 网络图片传入链接和图片大小信息
            new ShareImageThread(activity, path, activity.photos.get(activity.currentIndex).getImageSize() > 1024 * 1024 * 2)
                    .start();
        }
    }

}
