/*
 * Handles the audio list screen's buttons. The edit button toggles selection mode on both
 * adapters, the delete and the two upload buttons hand the selected items to an
 * AudioTransferThread, and select-all toggles every filtered audio. The activity's refreshing flag
 * acts as a busy lock, so clicks are ignored while a load or transfer runs.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

final class AudioListClickListener implements View.OnClickListener {
	final AudioListActivity activity;

	@Override
	public final void onClick(View view) {
		// A click that starts a transfer returns early and leaves refreshing set; every other
		// branch clears it at the end.
		if(!activity.refreshing) {
			activity.refreshing = true;
			switch (view.getId()) {
			case R.id.bt_edit:
				// searchVisible marks selection mode here. While it is on, the bottom bar is shown
				// and pull-to-refresh is disabled on both views.
				if(activity.searchVisible) {
					activity.searchVisible = false;
					activity.audioListAdapter.exitSelectionMode();
					activity.audioGridAdapter.exitSelectionMode();
					activity.bottomView.setVisibility(View.GONE);
					activity.operateButton.setImageResource(R.drawable.icon_edit);
					activity.audioListView.setRefreshEnabled(true);
					activity.audioGridView.setRefreshEnabled(true);
				} else {
					activity.searchVisible = true;
					activity.audioListAdapter.enterSelectionMode();
					activity.audioGridAdapter.enterSelectionMode();
					activity.bottomView.setVisibility(View.VISIBLE);
					activity.operateButton.setImageResource(R.drawable.icon_cancel);
					activity.audioListView.setRefreshEnabled(false);
					activity.audioGridView.setRefreshEnabled(false);
				}
				break;
			case R.id.ibt_delete:
				// A transfer needs at least one selected item in either adapter.
				if(activity.audioGridAdapter.getSelectedCount() == 0 && activity.audioListAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.operate_needs_select), Toast.LENGTH_SHORT).show();
				} else {
					// the handler clears the busy flag once the thread has finished
					new AudioTransferThread(activity, view.getId()).start();
					return;
				}
				break;
			case R.id.ibt_upload_private:
				if(activity.audioGridAdapter.getSelectedCount() == 0 && activity.audioListAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.operate_needs_select), Toast.LENGTH_SHORT).show();
				} else if(VpanApplication.isReady){	
					new AudioTransferThread(activity, view.getId()).start();
					return;
				} else {
					activity.loginDialog.show();
				}
				break;
			case R.id.ibt_upload_public:
				if(activity.audioGridAdapter.getSelectedCount() == 0 && activity.audioListAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.operate_needs_select), Toast.LENGTH_SHORT).show();
				} else if(VpanApplication.getPassword() != null){	
					new AudioTransferThread(activity, view.getId()).start();
					return;
				} else {
					activity.networkDialog.show();
				}
				break;
			case R.id.ibt_select_all:
				activity.audioListAdapter.toggleSelectAll(activity.filteredAudios);
				activity.audioGridAdapter.toggleSelectAll(activity.filteredAudios);
				break;
			default:
				break;
			}
			activity.refreshing = false;
		}
	}
	
	AudioListClickListener(AudioListActivity activity) {
		this.activity = activity;
	}

}
