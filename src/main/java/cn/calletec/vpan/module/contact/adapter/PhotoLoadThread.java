/*
 * Loads one contact's photo on a background thread and rounds its corners with radius 6. The
 * result is stored in the adapter's imageCache under the contact id string, and a message carrying
 * that key is sent to the handler. When the provider has no photo stream nothing is cached or
 * sent. Any exception is swallowed, so the row keeps its placeholder.
 */
package cn.calletec.vpan.module.contact.adapter;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.common.util.BitmapUtil;

import java.io.InputStream;

/**
 * 专门用于加载联系人头像
 */
final class PhotoLoadThread extends Thread {

    final ContactAdapter adapter;
	private final int contactId;
	private final Handler handler;

	PhotoLoadThread(ContactAdapter contactadapter, int i, Handler handler1) {

		super();
		adapter = contactadapter;
		contactId = i;
		handler = handler1;
	}

	public final void run() {

		try {

			Uri uri = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, contactId);
			InputStream inputstream = android.provider.ContactsContract.Contacts.openContactPhotoInputStream(adapter.context.getContentResolver(), uri);
			if (inputstream != null) {
				Bitmap bitmap;
				try {
					// The finally block closes the stream even if decoding throws.
					bitmap = BitmapFactory.decodeStream(inputstream);
				} finally {
					inputstream.close();
				}
				Bitmap bitmap1 = BitmapUtil.toRoundCorner(bitmap, 6F);
				// The key matches the contactId + "" lookup in getView and the tag comparison in
				// AvatarHandler.
				adapter.imageCache.put((new StringBuilder()).append(contactId).toString(), bitmap1);
				Message message = handler.obtainMessage();
				// The message is sent only after the bitmap is in the cache, so the handler's
				// cache lookup can find it.
				message.obj = (new StringBuilder()).append(contactId).toString();
				message.sendToTarget();
				bitmap.recycle();
			}
        } catch (Exception exception) {}
    }
}
