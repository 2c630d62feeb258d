/*
 * Cancelling the dialog releases the click guard and calls shutdownNow on the listing executor.
 * That stops FtpListingTask's loop and makes FtpDeleteCallback ignore later results.
 */
package cn.calletec.vpan.module.audio;

import android.content.DialogInterface;

final class ExecutorCancelListener implements DialogInterface.OnCancelListener {
    final RemoteAudioListActivity activity;

    ExecutorCancelListener(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.refreshing = false;
        activity.executor.shutdownNow();
    }
}
