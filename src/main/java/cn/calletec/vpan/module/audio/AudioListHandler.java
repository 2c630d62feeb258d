/*
 * Applies the results of background work to the audio list screen on the handler's thread, keyed
 * by message code: 0 load started, 1 loaded, 2 load failed, 3 nothing found, 4 search result
 * ready, 10 transfer started and 12 transfer list built. Messages are dropped once the activity is
 * finishing. Codes 2, 3 and 12 fall through to clear the refreshing busy flag, and code 1 clears
 * it itself. Codes 0, 4 and 10, and any unknown code, leave it unchanged.
 */
package cn.calletec.vpan.module.audio;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class AudioListHandler extends Handler {
	final AudioListActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		if(!activity.isFinishing()) {
			switch (msg.what) {
			case 0:
				activity.operateButton.setVisibility(View.GONE);
				// The progress dialog is skipped during a pull refresh, since either view then
				// reports its own refreshing state.
				if(!activity.audioGridView.isRefreshing() && !activity.audioListView.isRefreshing()) {
					activity.progressDialog.show();
				}
				activity.audioGridAdapter.clearSelection();
				activity.audioListAdapter.clearSelection();
				return;
			case 1:
				activity.emptyImage.setVisibility(View.GONE);
				activity.operateButton.setVisibility(View.VISIBLE);
				activity.progressDialog.dismiss();
				activity.audioListAdapter.setItems(activity.audioList);
				activity.audioGridAdapter.setItems(activity.audioList);
				// The search watcher is attached again here after being detached before the
				// reload.
				activity.searchEdit.addTextChangedListener(activity.textWatcher);
				activity.audioGridView.finishRefresh(true);
				activity.audioListView.finishRefresh(true);
				activity.refreshing = false;
				activity.tipView.showTip(0);
				return;
			case 2:
				activity.emptyImage.setVisibility(View.GONE);
				activity.operateButton.setVisibility(View.VISIBLE);
				activity.progressDialog.dismiss();
				Toast.makeText(activity, activity.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
				activity.audioGridView.finishRefresh(false);
				activity.audioListView.finishRefresh(false);
				break;
			case 3:
				activity.audioGridView.finishRefresh(true);
				activity.audioListView.finishRefresh(true);
				activity.emptyImage.setVisibility(View.VISIBLE);
				activity.operateButton.setVisibility(View.GONE);
				activity.progressDialog.dismiss();
				break;
			case 4:
				if(activity.audioList.size() == 0) {
					Toast.makeText(activity, activity.getString(R.string.find_no_list), Toast.LENGTH_SHORT).show();
				}
				activity.audioListAdapter.setItems(activity.audioList);
				activity.audioGridAdapter.setItems(activity.audioList);
				return;
			case 10:
				activity.progressDialog.show();
				return;
			case 12:
				activity.progressDialog.dismiss();
				// arg1 carries the button id from AudioTransferThread. Any id but delete starts
				// the FTP upload service with the built ftpManagerList.
				if (msg.arg1 != R.id.ibt_delete) {
					FtpUploadService.startService(activity, activity.ftpManagerList, 
							activity.progressDialog, activity.uploadPromptDialog);
				} else {
					// Deletion is refused when the selected paths include the one currently
					// playing.
					if(AudioListActivity.containsCurrentPlayPath(activity.pathSegments)) {
						Toast.makeText(activity, activity.getString(R.string.can_not_cache),
								Toast.LENGTH_SHORT).show();
					} else {
						activity.ftpHelper.showConfirmDialog(activity.pathSegments);
					}
				}
				break;
			default:
				return;
			}
			activity.refreshing = false;
		}
	}
	
	AudioListHandler(AudioListActivity activity) {
		super();
		this.activity = activity;
	}

}
