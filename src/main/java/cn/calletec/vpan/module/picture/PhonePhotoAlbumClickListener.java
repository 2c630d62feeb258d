/*
 * Handles taps in the phone album list. The activity's shared running flag turns away a tap while
 * an earlier one is still being handled. Paths that only change the screen clear the flag again,
 * while paths that start an AlbumUploadTask return with it still set. Delete and both uploads
 * first require at least one selected album, and the uploads also need a login state or a stored
 * password before the task starts.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

final class PhonePhotoAlbumClickListener implements OnClickListener {
	
	final PhonePhotoAlbumListActivity activity;
	
	PhonePhotoAlbumClickListener(PhonePhotoAlbumListActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View view) {
		if (!activity.running) {
			activity.running = true;
			switch (view.getId()) {
			case R.id.ibt_select_all:
				activity.albumAdapter.toggleSelectAll();
				break;
			// This toggles between the two modes shown by isSelectMode(). The bottom bar is
			// visible only while isSelectMode() is false.
			case R.id.bt_edit:
				if (activity.albumAdapter.isSelectMode()) {
					activity.albumAdapter.disableSelectMode();
					activity.bottomView.setVisibility(View.GONE);
					activity.backButton.setImageResource(R.drawable.icon_edit);
					activity.albumListView.setRefreshEnabled(true);
				} else {
					activity.albumAdapter.enableSelectMode();
					activity.bottomView.setVisibility(View.VISIBLE);
					activity.backButton.setImageResource(R.drawable.icon_cancel);
					activity.albumListView.setRefreshEnabled(false);
				}
				activity.running = false;
				return;
			case R.id.ibt_delete:
				if (activity.albumAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.no_album_selected), Toast.LENGTH_SHORT).show();
					activity.running = false;
					return;
				}
				// Delete passes a null password, so it needs neither a login nor a stored
				// password.
				new AlbumUploadTask(activity, view.getId(), null).start();
				return;
			case R.id.ibt_upload_private:
				if (activity.albumAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.no_album_selected), Toast.LENGTH_SHORT).show();
					activity.running = false;
					return;
				}
				// Private upload needs VpanApplication.isReady; when it is false, the login dialog
				// is shown instead, and the flag is cleared after the switch.
				if (VpanApplication.isReady) {
					new AlbumUploadTask(activity, view.getId(), VpanApplication.getPassword()).start();
					return;
				} else {
					activity.loginDialog.show();
				}
				break;
			case R.id.ibt_upload_public:
				if (activity.albumAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.no_album_selected), Toast.LENGTH_SHORT).show();
					activity.running = false;
					return;
				}
				// Public upload only checks that a password is held; without one, the network
				// dialog is shown instead.
				if (VpanApplication.getPassword() != null) {
					new AlbumUploadTask(activity, view.getId(), VpanApplication.getPassword()).start();
					return;
				} else {
					activity.networkDialog.show();
				}
				break;
			default:
				break;
			}
			activity.running = false;
		}
	}

}
