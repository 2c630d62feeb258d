package cn.calletec.vpan.module.sms.adapter;

import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.entity.SmsInfo;

/**
 * 联系人姓名异步加载线程
 * 根据电话号码查询联系人姓名，并在姓名变化时通知 UI 更新
 */
final class ContactNameResolver implements Runnable {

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
	ContactNameResolver(SmsListAdapter adapter, SmsInfo inf, Handler h) {
		this.adapter = adapter;
		this.info = inf;
		this.handler = h;
	}

	@Override
	public final void run() {
		// The lookup runs only while the name still equals the number. Once a name is found, later
		// binds skip the query.
		if (info.getPhoneNum() != null && info.getPhoneNum().equals(info.getName())) {
			info.setName(adapter.queryContactNames(info.getPhoneNum()));
			// The UI is notified only when the lookup changed the name.
			if (!info.getName().equals(info.getPhoneNum())) {
				Message msg = handler.obtainMessage();
				msg.obj = info.getPhoneNum();
				msg.sendToTarget();
			}
		}
	}
}
