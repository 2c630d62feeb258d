/*
 * Prepares a network image for sharing on a background thread. It downloads the image once into
 * thumbDir under a hash of its URL and, when asked, writes a screen-sized copy keyed by the URL
 * plus "_share". It reports to the activity's handler: 3 at the start, then 4 with the chosen file
 * path in obj, or 100 when the download stream is null or any step throws.
 */
package cn.calletec.vpan.module.picture;

import android.graphics.Bitmap;
import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.common.util.BitmapUtil;
import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.common.util.HttpUtil;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.common.util.StorageUtil;

import java.io.File;
import java.io.InputStream;

/**
 * 网络图片的分享线程，图片大小大于2M时需要生成缩小后的图片
 * 
 */
final class ShareImageThread extends Thread {

    final PhotoViewActivity activity;
    
    private String path = null;
    /**
     * The caller sets this when the image exceeds 2,097,152 bytes; true selects the reduced copy,
     * while false shares the downloaded file itself.
     */
    private boolean shareImage = true;

    public ShareImageThread(PhotoViewActivity activity, String path, boolean shareImage) {
        this.activity = activity;
        this.path = path;
        this.shareImage = shareImage;
    }

    @Override
	public void run() {
		try {
			activity.handler.sendEmptyMessage(3);
			String localPath = StorageUtil.makeFilePath(
					HashUtil.hash(path), FilePaths.thumbDir);
			File file = new File(localPath);
			// An existing file is taken as already downloaded and reused without checking its
			// contents.
			if (!file.exists()) {
				// 从网络上下载图片
                InputStream is = HttpUtil.openStreamFast(path);
                // A null stream ends the thread right after message 100, so message 4 is not sent
                // for that attempt.
                if (is != null) {
                    IoUtil.writeStream(localPath, is);
                } else {
                    activity.handler.sendEmptyMessage(100);
                    return;
                }
			}

            Message message = new Message();
            if (shareImage) {
                // 生成缩小后的图片
                String shareImagePath = StorageUtil.makeFilePath(HashUtil.hash(path + "_share"), FilePaths.thumbDir);
                File shareFile = new File(shareImagePath);
                if (!shareFile.exists()) {
                    // The reduced copy is decoded from the downloaded local file, not from the
                    // URL.
                    Bitmap shareBitmap = BitmapUtil.decodeForScreen(activity.getWindowManager(), localPath);
                    InputStream shareBitmapStream = BitmapUtil.toInputStream(shareBitmap);
                    IoUtil.writeStream(shareImagePath, shareBitmapStream);
                }

                message.obj = shareImagePath;
            } else {
                message.obj = localPath;
            }
            message.what = 4;
            activity.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(100);
		}
	}

}
