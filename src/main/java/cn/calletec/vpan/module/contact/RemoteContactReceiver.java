/*
 * Reloads RemoteContactActivity's list when a broadcast's action equals that class's canonical
 * name, starting a new ContactListLoadThread with the activity's current basePath. Other actions
 * are ignored.
 */
package cn.calletec.vpan.module.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RemoteContactReceiver extends BroadcastReceiver {
    final RemoteContactActivity activity;
    
    RemoteContactReceiver(RemoteContactActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (RemoteContactActivity.class.getCanonicalName().equals(
                intent.getAction())) {
            new ContactListLoadThread(activity, activity.basePath).start();
        }
    }
}
