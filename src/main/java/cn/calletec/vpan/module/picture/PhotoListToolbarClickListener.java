package cn.calletec.vpan.module.picture;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.VpanApplication;

/**
 * Toolbar clicks on the photo list. The running flag ignores further clicks while one is being
 * handled.
 */
final class PhotoListToolbarClickListener implements View.OnClickListener {
	final PhonePhotoListActivity activity;

	PhotoListToolbarClickListener(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.running)
			return;

		// Branches that start a PhotoUploadTask return with running still true, and the handler's
		// message 12 clears it. Every other branch clears it before returning.
		this.activity.running = true;

		switch (v.getId()) {
		case 2131427504:
			this.activity.photoAdapter.toggleSelectAll();
			break;
		// Toggles select mode. Visibility 8 is GONE and 0 is VISIBLE; pull-to-refresh stays off
		// for as long as select mode is on.
		case 2131427335:
			
			if (this.activity.photoAdapter.isSelectMode()) {
				this.activity.photoAdapter.disableSelectMode();
				this.activity.bottomView.setVisibility(8);
				this.activity.backButton.setImageResource(2130837669);
				this.activity.photoListView.setRefreshEnabled(true);
			} else {
				this.activity.photoAdapter.enableSelectMode();
				this.activity.bottomView.setVisibility(0);
				this.activity.backButton.setImageResource(2130837645);
				this.activity.photoListView.setRefreshEnabled(false);
			}
			break;
		// Needs at least one selected photo; runs without a password.
		case 2131427507:
			if (this.activity.photoAdapter.getSelectedCount() == 0) {
				Toast.makeText(this.activity,
						this.activity.getString(2131231009), 0)
						.show();
				this.activity.running = false;
				return;
			}
			new PhotoUploadTask(this.activity, v.getId()).start();
			return;
		case 2131427574:
			if (this.activity.photoAdapter.getSelectedCount() == 0) {
				Toast.makeText(this.activity,
						this.activity.getString(2131231009), 0)
						.show();
				this.activity.running = false;
				return;
			}
			// Uses the stored password if there is one; otherwise asks for it through
			// networkDialog.
			if (VpanApplication.getPassword() != null) {
				new PhotoUploadTask(this.activity, v.getId(), VpanApplication.getPassword()).start();
				return;
			} else {
				this.activity.networkDialog.show();
			}
			break;
		case 2131427573:
			if (this.activity.photoAdapter.getSelectedCount() == 0) {
				Toast.makeText(this.activity,
						this.activity.getString(2131231009), 0)
						.show();
				this.activity.running = false;
				return;
			}
			// Needs VpanApplication.isReady; otherwise shows loginDialog.
			if (VpanApplication.isReady) {
				new PhotoUploadTask(this.activity, v.getId(), VpanApplication.getPassword()).start();
				return;
			} else {
				this.activity.loginDialog.show();
			}
			break;
		}
		this.activity.running = false;
	}
}
