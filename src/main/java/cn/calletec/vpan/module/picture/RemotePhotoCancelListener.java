/*
 * When the dialog it is attached to is cancelled, this clears running and shuts the executor down,
 * which the load loop and the delete callbacks check through isShutdown.
 */
package cn.calletec.vpan.module.picture;

import android.content.DialogInterface;

final class RemotePhotoCancelListener implements DialogInterface.OnCancelListener {
	final RemotePhotoListActivity activity;

	RemotePhotoCancelListener(RemotePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.running=false;
		activity.executor.shutdownNow();
	}
}
