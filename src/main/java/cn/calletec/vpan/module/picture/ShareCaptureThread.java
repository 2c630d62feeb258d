/*
 * Builds a reduced copy of a large local image off the main thread for sharing. It sends message 3
 * to the activity's handler first. It then stores a screen-sized decode in thumbDir, under a name
 * hashed from the path plus "_share", and sends message 4 carrying that file path, or message 100
 * if any step throws.
 */
package cn.calletec.vpan.module.picture;

import android.graphics.Bitmap;
import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.common.util.BitmapUtil;
import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.common.util.IoUtil;
import cn.calletec.vpan.common.util.StorageUtil;

import java.io.File;
import java.io.InputStream;

/**
 * 
 * 本地大图的分享线程，需要生成一个缩小后的图片
 * 
 */
final class ShareCaptureThread extends Thread {

    final PhotoViewActivity activity;
    
    private String path;

    public ShareCaptureThread(PhotoViewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
	    try {
	        activity.handler.sendEmptyMessage(3);
            // The name depends only on the source path, so sharing the same image a second time
            // finds the file and skips decoding.
            String shareImagePath = StorageUtil.makeFilePath(HashUtil.hash(path + "_share"), FilePaths.thumbDir);
            File shareFile = new File(shareImagePath);
            Message message = new Message();
            if (!shareFile.exists()) {
                Bitmap shareBitmap = BitmapUtil.decodeForScreen(activity.getWindowManager(), path);
                InputStream shareBitmapStream = BitmapUtil.toInputStream(shareBitmap);
                IoUtil.writeStream(shareImagePath, shareBitmapStream);
            }
            message.obj = shareImagePath;
            message.what = 4;
            activity.handler.sendMessage(message);
	    } catch (Exception e) {
		    e.printStackTrace();
		    activity.handler.sendEmptyMessage(100);
	    }
    }

}
