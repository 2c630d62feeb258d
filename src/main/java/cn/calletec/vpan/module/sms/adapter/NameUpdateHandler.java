/*
 * Writes a resolved contact name into a row's name view on the UI thread after ContactNameResolver
 * has changed it.
 */
package cn.calletec.vpan.module.sms.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.calletec.vpan.entity.SmsInfo;

/**
 * 姓名更新 Handler，在主线程中更新联系人姓名
 */
final class NameUpdateHandler extends Handler {

	/** 需要更新姓名的 TextView */
	private final TextView nameView;
	/** 对应的短信会话信息 */
	private final SmsInfo info;
	final SmsListAdapter adapter;

	/**
	 * 构造函数
	 * @param nv 要更新的 TextView
	 * @param inf 对应的短信会话信息
	 */
	NameUpdateHandler(SmsListAdapter adapter, TextView nv, SmsInfo inf) {
		this.adapter = adapter;
		this.nameView = nv;
		this.info = inf;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Applied only if the view's tag is still the phone number in the message, so a recycled
		// view now showing another row is left alone.
		if (nameView.getTag().toString().equals(msg.obj.toString())) {
			nameView.setText(info.getName());
		}
	}
}
