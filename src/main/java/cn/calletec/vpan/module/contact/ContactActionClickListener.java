/*
 * Routes clicks on the remote contact screen: a refresh button, a recover button and three tabs
 * that each name one remote contact backup file. Every click first re-reads the password into
 * activity.basePath and, when it is null, shows the network dialog instead of acting. Before any
 * switch, the first visible list row is saved into the counter of the currently selected tab, so
 * returning to a tab restores its scroll position through pendingCount. Work runs on
 * ContactDownloadThread or ContactListLoadThread, and activity.multiSelect acts as a busy flag
 * that those threads and the dialog listeners clear again.
 */
package cn.calletec.vpan.module.contact;

import android.content.DialogInterface;
import android.view.View;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.IAlertDialog;

final class ContactActionClickListener implements View.OnClickListener
{
	
	
	/**
	 * Shared screen whose fields this listener reads and writes; RecoverConfirmClickListener and
	 * RecoverCancelClickListener reach it through this field.
	 */
	final RemoteContactActivity activity;

	ContactActionClickListener(RemoteContactActivity remoteContactActivity)
	{
		activity = remoteContactActivity;
	}


	@Override
	public final void onClick(final View v)
	{
		activity.basePath = VpanApplication.getPassword();
		if (activity.basePath == null)
		{
			activity.networkDialog.show();
		}
		else
		{
			// Saves the scroll row of whichever tab is selected: totalCount belongs to
			// deleteButton, selectedCount to renameButton, failedCount to moveButton.
			if (activity.deleteButton.isSelected())
			{
				activity.totalCount = activity.listView.getFirstVisiblePosition();
			}
			if (activity.renameButton.isSelected())
			{
				activity.selectedCount = activity.listView.getFirstVisiblePosition();
			}
			if (activity.moveButton.isSelected())
			{
				activity.failedCount = activity.listView.getFirstVisiblePosition();
			}
			switch (v.getId())
			{
				case R.id.local_contact_menu_iv:
					// The watcher is detached before the search box is emptied, so clearing the
					// text does not launch a ContactSearchThread.
					activity.searchEdit.removeTextChangedListener(activity.textWatcher);
					activity.searchEdit.setText("");
					// multiSelect stops a second load from starting while one is running; the
					// worker thread or the handler clears it again.
					if (!activity.multiSelect)
					{
						activity.multiSelect = true;
						// With known backup files, only the selected tab's file is downloaded
						// again; with none, the file list itself is fetched, and that list later
						// selects the first tab.
						if (activity.selectedNames != null && activity.selectedNames.size() > 0)
						{
							if (activity.deleteButton.isSelected())
							{
								new ContactDownloadThread(activity, activity.deleteButton.getTag().toString()).start();
							}
							if (activity.renameButton.isSelected())
							{
								new ContactDownloadThread(activity, activity.renameButton.getTag().toString()).start();
							}
							if (activity.moveButton.isSelected())
							{
								new ContactDownloadThread(activity, activity.moveButton.getTag().toString()).start();
							}
						}
						else
						{
							new ContactListLoadThread(activity, activity.basePath).start();
						}
					}
					break;
				case R.id.remote_contact_left_btn:
					if (!activity.multiSelect)
					{
						activity.multiSelect = true;
						// The confirmation dialog is built once and reused; every way of closing
						// it (cancel button, back key, touch outside) must clear multiSelect, or
						// later refresh and recover clicks would be ignored.
						if (activity.alertDialog == null)
						{
							activity.alertDialog = new IAlertDialog(activity);
							activity.alertDialog.setTitleText(activity.getString(R.string.alert));
							activity.alertDialog.setMessageText(activity.getString(R.string.contact_remote_remind));
							activity.alertDialog.setPositiveText(activity.getString(R.string.recover_contact));
							activity.alertDialog.setNegativeText(activity.getString(R.string.cancel));
							activity.alertDialog.setPositiveListener(new RecoverConfirmClickListener(this));
							activity.alertDialog.setNegativeListener(new RecoverCancelClickListener(this));
							activity.alertDialog.setCanceledOnTouchOutside(true);
							activity.alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									activity.multiSelect = false;
								}
							});
						}
						activity.alertDialog.show();
					}
					break;
				case R.id.remote_contact_delete_btn:
					// Pending load results are dropped so a late success or failure from the
					// previous tab does not redraw the list for this one.
					activity.handler.removeMessages(2);
					activity.handler.removeMessages(1);
					// Restores the row saved for this tab; ContactActivityHandler scrolls to
					// pendingCount when message 1 arrives.
					activity.pendingCount = activity.totalCount;
					activity.deleteButton.setSelected(true);
					activity.renameButton.setSelected(false);
					activity.moveButton.setSelected(false);
					// Only the delete button matching the selected tab is shown;
					// ContactActivityHandler wires each one to delete its own tab's file.
					activity.findViewById(R.id.recover_delete_remote_button).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.recover_delete_local_button).setVisibility(View.GONE);
					activity.findViewById(R.id.recover_ignore_button).setVisibility(View.GONE);
					new ContactDownloadThread(activity, activity.deleteButton.getTag().toString()).start();
					break;
				case R.id.remote_contact_rename_btn:
					activity.handler.removeMessages(1);
					activity.handler.removeMessages(2);
					activity.pendingCount = activity.selectedCount;
					activity.deleteButton.setSelected(false);
					activity.renameButton.setSelected(true);
					activity.moveButton.setSelected(false);
					activity.findViewById(R.id.recover_delete_remote_button).setVisibility(View.GONE);
					activity.findViewById(R.id.recover_delete_local_button).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.recover_ignore_button).setVisibility(View.GONE);
					new ContactDownloadThread(activity, activity.renameButton.getTag().toString()).start();
					break;
				case R.id.remote_contact_cancel_btn:
					activity.handler.removeMessages(2);
					activity.handler.removeMessages(1);
					activity.pendingCount = activity.failedCount;
					activity.deleteButton.setSelected(false);
					activity.renameButton.setSelected(false);
					activity.moveButton.setSelected(true);
					activity.findViewById(R.id.recover_delete_remote_button).setVisibility(View.GONE);
					activity.findViewById(R.id.recover_delete_local_button).setVisibility(View.GONE);
					activity.findViewById(R.id.recover_ignore_button).setVisibility(View.VISIBLE);
					new ContactDownloadThread(activity, activity.moveButton.getTag().toString()).start();
					break;
				default:
					break;
			}
		}
	}
}
