/*
 * Cancelling the loading dialog stops listing work. It re-enables toolbar clicks, and shutdownNow
 * interrupts the running task and discards any queued ones.
 */
package cn.calletec.vpan.module.video;

import android.content.DialogInterface;

final class LoadCancelListener implements DialogInterface.OnCancelListener {

    final RemoteVideoListActivity activity;

    LoadCancelListener(RemoteVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        activity.busy = false;
        activity.executor.shutdownNow();
    }

}
