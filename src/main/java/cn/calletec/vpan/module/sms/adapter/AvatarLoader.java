/*
 * Runs on the adapter's thread pool. It looks up the contact for a row's phone number, decodes and
 * processes its photo, caches the result by phone number and messages the row's AvatarHandler.
 */
package cn.calletec.vpan.module.sms.adapter;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import cn.calletec.vpan.common.util.BitmapUtil;
import cn.calletec.vpan.entity.SmsInfo;

import java.io.InputStream;

/**
 * 联系人头像异步加载线程
 * 根据电话号码查询联系人，获取头像并处理后放入缓存
 */
final class AvatarLoader implements Runnable {

	/** 对应的短信会话信息 */
	private final SmsInfo info;
	final SmsListAdapter adapter;
	/** 用于通知 UI 更新的 Handler */
	private final Handler handler;

	/**
	 * 构造函数
	 * @param inf 对应的短信会话信息
	 * @param h 用于通知 UI 更新的 Handler
	 */
	AvatarLoader(SmsListAdapter adapter, SmsInfo inf, Handler h) {
		this.adapter = adapter;
		this.info = inf;
		this.handler = h;
	}

	@Override
	public final void run() {
		try {
			// A contact id of -1 means no contact was found or the number was empty, and the row
			// keeps its default avatar.
			int contactId = adapter.queryContactId(info.getPhoneNum());
			if (contactId != -1) {
				Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
				InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(adapter.context.getContentResolver(), uri);
				if (inputStream != null) {
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						Bitmap scaled = BitmapUtil.processBitmap(bitmap, 6.0F);
						adapter.imageCache.put(info.getPhoneNum(), scaled);
						// The message carries the phone number, which the handler compares to the
						// view's tag before it applies the cached bitmap.
						Message msg = handler.obtainMessage();
						msg.obj = info.getPhoneNum();
						msg.sendToTarget();
						bitmap.recycle();
					} finally {
						inputStream.close();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
