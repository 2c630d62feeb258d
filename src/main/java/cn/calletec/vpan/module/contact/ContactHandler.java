/*
 * Main-thread handler that applies background results to LocalContactActivity, switching on
 * message.what and doing nothing once the activity is finishing. Codes 0 and 10 show the progress
 * dialog. Code 1 shows the loaded list and may offer a backup, 2 reports a load failure, and 3
 * shows the list with search, side bar and bottom bar hidden. Code 11 uses fileItems to start a
 * backup or open the chooser, 12 reports a network error, and 100 refreshes the list after a
 * search.
 */
package cn.calletec.vpan.module.contact;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;
import cn.calletec.vpan.common.widget.ContactNameChandeDialog;
import cn.calletec.vpan.module.contact.service.ContactBackupService;

final class ContactHandler extends Handler {
	final LocalContactActivity activity;

	ContactHandler(LocalContactActivity localContactActivity) {
		this.activity = localContactActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.isFinishing())
			return;

		switch (message.what) {
		case 0:
		case 10:
			// The progress dialog appears only while the list is not yet loaded, so reloading an
			// already loaded list shows no dialog.
			if (!activity.listView.isLoaded())
				activity.progressDialog.show();
			break;

		case 1:
			activity.progressDialog.dismiss();
			activity.clearIcon.setVisibility(View.GONE);
			activity.searchEdit.setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.sideBar.setVisibility(View.VISIBLE);
			activity.adapter.setContacts(activity.contactList);
			activity.listView.setLoaded(true);
			// The prompt check runs only while hasChanged is false, and markChanged is called
			// before it.
			if (!activity.hasChanged) {
				LocalContactActivity.markChanged(activity);
				SharedPreferencesUtil prefs = new SharedPreferencesUtil(activity);
				long lastBackupTime = prefs.getLong("contact_last_backup");
				boolean autoBackup = prefs.getBoolean("contact_auto_backup", false);
				// A stored value of -1 always prompts with true. Otherwise a prompt appears only
				// when more than 604800000 ms (seven days) have passed, passing !autoBackup.
				// Example: stored 1000 and now 604801001 give a gap of 604800001, so it prompts.
				if (lastBackupTime == -1L)
					LocalContactActivity.showConfirmDialog(activity, prefs, true);
				else if (System.currentTimeMillis() - lastBackupTime > 604800000L)
					LocalContactActivity.showConfirmDialog(activity, prefs, !autoBackup);
			}

			// Removing the watcher before adding it keeps exactly one copy registered; otherwise
			// repeated loads would add it again and each search would run more than once.
			activity.searchEdit
					.removeTextChangedListener(activity.textWatcher);
			activity.searchEdit
					.addTextChangedListener(activity.textWatcher);
			break;

		case 2:
			activity.sideBar.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			activity.listView.setLoaded(false);
			Toast.makeText(activity,
					activity.getString(R.string.loadAllContactFail), Toast.LENGTH_SHORT).show();
			break;

		case 3:
			activity.clearIcon.setVisibility(View.VISIBLE);
			activity.sideBar.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);
			activity.listView.setLoaded(true);
			activity.adapter.setContacts(activity.contactList);
			activity.searchEdit.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
			break;

		case 11:
			activity.progressDialog.dismiss();
			String deviceName = VpanApplication
					.getDeviceId(activity);
			// Backup flow: it looks for a file whose second '#'-separated field equals the device
			// ID's. For example, "a#X" matches "b#X#c", and a match starts a backup using that
			// file's name.
			if (activity.dialogShown) {
				boolean deviceNameExists = false;
				for (LocalContactItem item : activity.fileItems) {
					try {
						if (deviceName.split("#")[1].equals(item.fileName
								.split("#")[1])) {
							ContactBackupService.startContactBackupService(
									activity, activity.searchResult,
									activity.selectedPhone, item.fileName,
									item.fileName, new ContactNameChandeDialog(
											activity), activity.progressDialog);
							deviceNameExists = true;
							break;
						}
					} catch (Exception e) {
					}
				}

				if (!deviceNameExists) {
					// With fewer than three files, a new backup starts under the device ID, and
					// the toast shows 2 minus the file count (one file shows 1). With three or
					// more files, the chooser opens so the user picks one.
					if (activity.fileItems.size() < 3) {
						ContactBackupService.startContactBackupService(
								activity, activity.searchResult,
								activity.selectedPhone, null, deviceName,
								new ContactNameChandeDialog(activity),
								activity.progressDialog);
						Toast.makeText(
								activity,
								(new StringBuilder())
										.append(activity
												.getString(R.string.backupContactTips))
										.append(2 - activity.fileItems.size())
										.append(activity
												.getString(R.string.countTips))
										.toString(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity,
								activity.getString(R.string.backupContactTips2),
								Toast.LENGTH_SHORT).show();
						activity.categoryAdapter
								.setItems(activity.fileItems);
						activity.loadingDialog.show();
					}
				}
			} else if (activity.fileItems.size() == 0) {
				Toast.makeText(activity,
						activity.getString(R.string.cloudContactNone), Toast.LENGTH_SHORT)
						.show();
			} else {
				activity.categoryAdapter
						.setItems(activity.fileItems);
				activity.loadingDialog.show();
			}
			break;

		case 12:
			activity.progressDialog.dismiss();
			Toast.makeText(activity,
					activity.getString(R.string.netExceptionTips2), Toast.LENGTH_SHORT).show();
			break;

		case 100:
			// An empty result still clears the list through setContacts after the toast.
			if (activity.contactList.size() == 0) {
				Toast.makeText(activity,
						activity.getString(R.string.searchResultNone), Toast.LENGTH_SHORT)
						.show();
			}
			activity.adapter.setContacts(activity.contactList);
			break;

		default:
			break;
		}
	}
}
