/*
 * Click handler for the local contacts screen's backup, restore and menu buttons, told apart by
 * view ID. The loading flag makes further taps do nothing until it is cleared. The backup and
 * restore branches clear it on each path that does not start a LocalContactLoadThread.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

final class LocalContactButtonListener implements View.OnClickListener {
	final LocalContactActivity activity;

	LocalContactButtonListener(LocalContactActivity localContactActivity) {
		this.activity = localContactActivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.loading)
			return;
		
		activity.loading = true;
		
		switch(view.getId()){
		case R.id.local_contact_left_btn:
			// Backup needs at least one local contact in searchResult; with none, a toast explains
			// and loading is cleared.
			if (activity.searchResult.size() == 0) {
				activity.loading = false;
				Toast.makeText(activity, activity.getString(R.string.noContactTips), Toast.LENGTH_SHORT).show();
				break;
			}
			
			// Set before the login check so that the callbacks and ChooserConfirmListener see the
			// backup flow.
			activity.dialogShown = true;
			if (!VpanApplication.isReady) {
				activity.loading = false;
				activity.loginDialog.setLoginListener(new BackupStartCallback(this));
			} else {
				activity.selectedPhone = VpanApplication.getPassword();
				// A null phone shows the network dialog instead of starting the thread.
				if (null != activity.selectedPhone) {
					new LocalContactLoadThread(activity,
							activity.selectedPhone).start();
				} else {
					activity.networkDialog.show();
					activity.loading = false;
				}
			}
			break;
		case R.id.local_contact_right_btn:
			activity.dialogShown = false;
			if (!VpanApplication.isReady) {
				activity.loginDialog.setLoginListener(new RecoverStartCallback(this));
				activity.loading = false;
			} else {
				activity.selectedPhone = VpanApplication.getPassword();
				if (null != activity.selectedPhone) {
					new LocalContactLoadThread(activity,
							activity.selectedPhone).start();
				} else {
					activity.loading = false;
					activity.networkDialog.show();
				}
			}
			break;
		case R.id.local_contact_menu_iv:
			activity.searchEdit.removeTextChangedListener(activity.textWatcher);
			activity.searchEdit.setText("");
			new ContactLoader(activity,(byte)0).start();
			break;
		}
	}
}
