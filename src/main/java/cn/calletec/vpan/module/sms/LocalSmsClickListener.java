/*
 * Routes clicks on the local SMS list screen's buttons to that activity's shared fields and views,
 * telling the buttons apart by view id. It toggles selection mode, reloads the conversation list,
 * selects the displayed results, or starts a sync of the chosen items. The activity's busy flag
 * keeps a second tap from starting another load or sync while one runs.
 */
package cn.calletec.vpan.module.sms;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

final class LocalSmsClickListener implements View.OnClickListener {
	final LocalSmsListActivity activity;

	LocalSmsClickListener(LocalSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.mode_select:
			// Entering selection mode shows the bottom bar, hides the done icon and turns off
			// pull-to-refresh so the list is not reloaded under the selection. The else branch
			// undoes each of these changes.
			if (!activity.adapter.isSelectionMode()) {
				activity.adapter.enterSelectionMode();
				activity.bottomBar.setVisibility(View.VISIBLE);
				activity.selectDoneIcon.setVisibility(View.GONE);
				activity.selectModeButton.setImageResource(R.drawable.button_cancel_mode);
				activity.listView.setRefreshEnabled(false);
			} else {
				activity.adapter.exitSelectionMode();
				activity.bottomBar.setVisibility(View.GONE);
				activity.selectDoneIcon.setVisibility(View.VISIBLE);
				activity.selectModeButton.setImageResource(R.drawable.button_select_mode);
				activity.listView.setRefreshEnabled(true);
			}
			break;
		// 完成
		case R.id.selection_done_icon:
			if (!activity.busy) {
				activity.busy = true;
				// The watcher is detached before the text is cleared, so clearing the box does not
				// notify it while the list reloads.
				activity.searchEdit.removeTextChangedListener(activity.searchWatcher);
				activity.searchEdit.setText("");
				new SmsConversationLoader(activity, activity).start();
			}
			break;
		case R.id.delete:
			activity.adapter.selectAll(activity.searchResults);
			break;
		case R.id.upload:
			if (!activity.busy) {
				activity.busy = true;
				// With nothing selected, a toast asks for at least one item and busy is cleared at
				// once.
				if (activity.adapter.getSelectedCount() == 0) {
					Toast.makeText(activity,
							activity.getString(R.string.hint_select_at_least_one_to_restore_backup),
							Toast.LENGTH_SHORT).show();
					activity.busy = false;
				} else {
					// When the application is not ready, a login listener is registered and no
					// thread starts, so busy is cleared. Otherwise busy stays set while
					// SmsSyncThread works on the selected items.
					if (!VpanApplication.isReady) {
						activity.loginDialog.setLoginListener(new RestoreConfirmCallback(this));
						activity.busy = false;
					} else {
						activity.password = VpanApplication
								.getPassword();
						new SmsSyncThread(activity, activity.getApplicationContext(),
								activity.password, activity.adapter.getSelectedItems()).start();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
