/*
 * Wraps a receiver for ACTION_SCREEN_OFF. Android delivers that broadcast only to receivers
 * registered in code, hence register, which must be paired with unregister on the same context.
 */
package cn.calletec.vpan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.calletec.vpan.VpanApplication;

/**
 * 监听电源键：屏幕关闭时置VpanApplication.isDebug，空闲时心跳服务据此停发心跳
 */
public class PowerKeyObserver {

	private Context context;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// No extra is checked, so every screen-off sets the flag, and nothing here resets it.
			VpanApplication.isDebug = true;
		}
	};

	public PowerKeyObserver(Context context) {
		this.context = context;
	}

	public void register() {
		context.registerReceiver(receiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
	}

	public void unregister() {
		context.unregisterReceiver(receiver);
	}
}
