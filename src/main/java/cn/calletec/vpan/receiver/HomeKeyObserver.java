/*
 * Wraps a receiver for ACTION_CLOSE_SYSTEM_DIALOGS. register and unregister must be paired on the
 * same context, since Android throws IllegalArgumentException when unregistering a receiver that
 * is not registered.
 */
package cn.calletec.vpan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.calletec.vpan.VpanApplication;

/**
 * 监听Home键：应用转入后台时置VpanApplication.isDebug，空闲时心跳服务据此停发心跳
 */
public class HomeKeyObserver {

	private Context context;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast also comes for other reasons. Only "homekey" sets the flag, and
			// nothing here clears it.
			if ("homekey".equals(intent.getStringExtra("reason"))) {
				VpanApplication.isDebug = true;
			}
		}
	};

	public HomeKeyObserver(Context context) {
		this.context = context;
	}

	public void register() {
		context.registerReceiver(receiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void unregister() {
		context.unregisterReceiver(receiver);
	}
}
