/*
 * Turns message codes sent to the activity's handler into screen updates. These cover the progress
 * dialog, the empty image, both adapters, the pull-to-refresh state of the grid and list views,
 * and several dialogs. Nothing runs once the activity is finishing. Codes 1, 2, 3, 1023, 1024 and
 * 12 clear the activity's refreshing flag. Code 0 does not clear it, so the flag stays set from
 * the start of a load until one of those codes arrives.
 */
package cn.calletec.vpan.module.audio;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;

final class RemoteAudioListHandler extends Handler {

	final RemoteAudioListActivity activity;

	RemoteAudioListHandler(RemoteAudioListActivity remotelistactivity) {
		activity = remotelistactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// A message that arrives after the activity starts finishing is dropped, so no dialog or
		// toast is shown on a closing screen.
		if (activity.isFinishing())
			return;
		// Unknown codes fall to default and are ignored.
		switch (message.what) {
		default:
			return;

		case 0:
			// The progress dialog appears only when neither view is already in its own refresh.
			// Selections in both adapters are cleared as a load begins.
			if (!activity.audioGridView.isRefreshing() && !activity.audioListView.isRefreshing())
				activity.progressDialog.show();
			activity.audioGridAdapter.clearSelection();
			activity.audioListAdapter.clearSelection();
			return;

		// On failure the refresh ends with false and refreshing is cleared, so another load may start.
		case 2:
			activity.emptyImage.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.loadfail_str),
					Toast.LENGTH_SHORT).show();
			activity.audioGridView.finishRefresh(false);
			activity.audioListView.finishRefresh(false);
			activity.refreshing = false;
			return;

		// Both adapters receive the same audioList. refreshing is cleared only after the views are
		// updated.
		case 1:
			activity.emptyImage.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			activity.audioListAdapter.setItems(activity.audioList);
			activity.audioGridAdapter.setItems(activity.audioList);
			// Removing the watcher before adding it keeps it attached once, even if message 1
			// arrives several times.
			activity.searchEdit.removeTextChangedListener(activity.textWatcher);
			activity.searchEdit.addTextChangedListener(activity.textWatcher);
			activity.audioGridView.finishRefresh(true);
			activity.audioListView.finishRefresh(true);
			activity.refreshing = false;
			activity.tipView.showTip(0);
			return;

		// Same as the success path, but the empty image is shown and no search
		// watcher is attached.
		case 3:
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.progressDialog.dismiss();
			activity.audioListAdapter.setItems(activity.audioList);
			activity.audioGridAdapter.setItems(activity.audioList);
			activity.audioGridView.finishRefresh(true);
			activity.audioListView.finishRefresh(true);
			activity.refreshing = false;
			return;

		case 4:
			// Code 4 is sent by the search threads once audioList holds the matches. An empty
			// result gives a "no match" toast, and the adapters are still reset to the empty list.
			if (activity.audioList.size() == 0)
				Toast.makeText(activity, activity.getString(R.string.nomatch_str),
						Toast.LENGTH_SHORT).show();
			activity.audioListAdapter.setItems(activity.audioList);
			activity.audioGridAdapter.setItems(activity.audioList);
			return;

		// Codes 20 and 21 do the same thing: close the progress dialog and reload through
		// refresh().
		case 20:
			activity.progressDialog.dismiss();
			activity.refresh();
			return;

		case 21:
			activity.progressDialog.dismiss();
			activity.refresh();
			return;

		case 10:
			activity.progressDialog.show();
			return;

		// Codes 1023 and 1024 show the login or network dialog and clear refreshing without
		// calling finishRefresh on either view.
		case 1023:
			activity.loginDialog.show();
			activity.refreshing = false;
			return;

		case 1024:
			activity.networkDialog.show();
			activity.refreshing = false;
			return;

		// arg1 chooses between the delete task and the download service. refreshing is cleared on
		// either path.
		case 12:
			activity.progressDialog.dismiss();
			if (message.arg1 == R.id.ibt_delete) {
				// When the delete set includes the file that is playing, a toast is shown instead
				// of the confirm dialog.
				if (RemoteAudioListActivity.containsCurrentPlayPath(activity.deleteItems)) {
					Toast.makeText(activity, activity.getString(R.string.nofiles_str),
							Toast.LENGTH_SHORT).show();
				} else {
					activity.ftpLoginTask
							.showConfirmDialog(activity.deleteItems);
				}
			} else {
				FtpDownloadService.startService(activity,
						activity.ftpManagerList,
						activity.progressDialog, activity.downloadPromptDialog);
			}
			activity.refreshing = false;
			return;
		}
	}
}
