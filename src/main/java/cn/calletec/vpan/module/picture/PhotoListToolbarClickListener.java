/*
 * Dispatches toolbar clicks on the photo list by view id, using the activity's running flag to
 * ignore clicks while an earlier one is still being handled. Delete and upload clicks that start a
 * PhotoUploadTask return with running still true, and PhotoListHandler clears it when the task's
 * message 12 arrives. Every other path, including an empty selection, clears running before
 * returning.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

final class PhotoListToolbarClickListener implements View.OnClickListener {
	final PhonePhotoListActivity activity;

	PhotoListToolbarClickListener(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.running)
			return;

		this.activity.running = true;

		switch (v.getId()) {
		case R.id.ibt_select_all:
			this.activity.photoAdapter.toggleSelectAll();
			break;
		case R.id.bt_edit:
			
			// Leaving select mode hides the bottom bar, restores the edit icon and re-enables
			// pull-to-refresh. Entering select mode does the reverse, so a refresh cannot replace
			// the list during selection.
			if (this.activity.photoAdapter.isSelectMode()) {
				this.activity.photoAdapter.disableSelectMode();
				this.activity.bottomView.setVisibility(View.GONE);
				this.activity.backButton.setImageResource(R.drawable.icon_edit);
				this.activity.photoListView.setRefreshEnabled(true);
			} else {
				this.activity.photoAdapter.enableSelectMode();
				this.activity.bottomView.setVisibility(View.VISIBLE);
				this.activity.backButton.setImageResource(R.drawable.icon_cancel);
				this.activity.photoListView.setRefreshEnabled(false);
			}
			break;
		case R.id.ibt_delete:
			if (this.activity.photoAdapter.getSelectedCount() == 0) {
				Toast.makeText(this.activity,
						this.activity.getString(R.string.select_first), Toast.LENGTH_SHORT)
						.show();
				this.activity.running = false;
				return;
			}
			// Delete needs no password, so the two-argument constructor is used.
			new PhotoUploadTask(this.activity, v.getId()).start();
			return;
		case R.id.ibt_upload_public:
			if (this.activity.photoAdapter.getSelectedCount() == 0) {
				Toast.makeText(this.activity,
						this.activity.getString(R.string.select_first), Toast.LENGTH_SHORT)
						.show();
				this.activity.running = false;
				return;
			}
			// A public upload needs a stored password; without one the network dialog is shown and
			// no task starts.
			if (VpanApplication.getPassword() != null) {
				new PhotoUploadTask(this.activity, v.getId(), VpanApplication.getPassword()).start();
				return;
			} else {
				this.activity.networkDialog.show();
			}
			break;
		case R.id.ibt_upload_private:
			if (this.activity.photoAdapter.getSelectedCount() == 0) {
				Toast.makeText(this.activity,
						this.activity.getString(R.string.select_first), Toast.LENGTH_SHORT)
						.show();
				this.activity.running = false;
				return;
			}
			// A private upload needs VpanApplication.isReady; otherwise the login dialog is shown
			// and no task starts.
			if (VpanApplication.isReady) {
				new PhotoUploadTask(this.activity, v.getId(), VpanApplication.getPassword()).start();
				return;
			} else {
				this.activity.loginDialog.show();
			}
			break;
		}
		// Select-all, edit and the dialog fallbacks finish synchronously, so the flag is released
		// here.
		this.activity.running = false;
	}
}
