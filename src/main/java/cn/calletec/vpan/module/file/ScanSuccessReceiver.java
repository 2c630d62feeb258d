/*
 * Listens for the "cn.calletec.vpan.scan_success" broadcast and then starts FileCountThread for
 * FileCategoryActivity's current area with a null token; any other action is ignored.
 */
package cn.calletec.vpan.module.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanSuccessReceiver extends BroadcastReceiver {
    final FileCategoryActivity activity;

    ScanSuccessReceiver(FileCategoryActivity act) {
        activity = act;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("cn.calletec.vpan.scan_success")) {
            new FileCountThread(activity, activity.areaType, null).start();
        }
    }
}
