/*
 * Sets a loaded avatar from the adapter's cache, keyed by the phone number carried in the message.
 */
package cn.calletec.vpan.module.sms.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 头像更新 Handler，在主线程中更新联系人头像
 */
final class AvatarHandler extends Handler {

	/** 需要更新头像的 ImageView */
	private final ImageView avatarView;
	final SmsListAdapter adapter;

	/**
	 * 构造函数
	 * @param av 要更新的 ImageView
	 */
	AvatarHandler(SmsListAdapter adapter, ImageView av) {
		this.adapter = adapter;
		this.avatarView = av;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The tag holds the phone number the view was last bound to, so a result for a row the
		// view no longer shows is dropped.
		if (avatarView.getTag().toString().equals(msg.obj.toString())) {
			Bitmap bitmap = adapter.imageCache.get(msg.obj.toString());
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			}
		}
	}
}
