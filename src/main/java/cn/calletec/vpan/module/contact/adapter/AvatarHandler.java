/*
 * Created once per avatar load and bound to one row's ImageView. When PhotoLoadThread posts a
 * contact id string, it sets the cached bitmap only if the view's tag still equals that id. A
 * recycled row therefore never shows the photo meant for an earlier contact.
 */
package cn.calletec.vpan.module.contact.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 用于在列表项被复用时判断 ImageView 的标签是否已变动
 * 从而决定是否更新 ImageView 的图片，防止出现头像错位现象
 */
final class AvatarHandler extends Handler {

	final ContactAdapter adapter;
	private final ImageView imageView;

	AvatarHandler(ContactAdapter contactadapter, ImageView imageview) {

        // The no-argument Handler binds to the Looper of the thread that creates it. That is the
        // thread calling getView, so handleMessage runs there.
        super();
        adapter = contactadapter;
        imageView = imageview;
    }

    public final void handleMessage(Message message) {

        super.handleMessage(message);
        // The tag is the Integer contact id set in getView and message.obj is its string form. A
        // tag of 42 matches obj "42".
        if(imageView.getTag().toString().equals(message.obj.toString())) {

            Bitmap bitmap = adapter.imageCache.get(message.obj.toString());
            if(bitmap != null)
                imageView.setImageBitmap(bitmap);
        }
    }
}
