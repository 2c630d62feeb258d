/*
 * Broadcast receiver that reloads local contacts: when the intent's action equals the
 * LocalContactActivity class name, it starts a new ContactLoader, and it ignores any other action.
 */
package cn.calletec.vpan.module.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ContactChangeReceiver extends BroadcastReceiver {
	final LocalContactActivity activity;
	
	ContactChangeReceiver(LocalContactActivity localContactActivity) {
		this.activity = localContactActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("cn.calletec.vpan.module.contact.LocalContactActivity".equals(intent.getAction()))
			new ContactLoader(activity,(byte)0).start();
	}
}
