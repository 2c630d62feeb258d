/*
 * Applies on the UI thread the results that the contact worker threads post as message codes.
 * Codes 0 and 10 mark the start of a load, 1 and 3 a downloaded list that is filled or absent, 2
 * and 12 a failed download or failed file listing, 11 a fresh list of backup files, 1023 and 1024
 * a not-ready application or missing password, and 100 a finished search. Messages arriving once
 * the activity is finishing are ignored, so no dialog or toast appears on a closing screen.
 */
package cn.calletec.vpan.module.contact;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class ContactActivityHandler extends Handler
{
	/**
	 * Read by the three delete click listeners, which reach the activity only through the handler
	 * they are given.
	 */
	final RemoteContactActivity activity;


	ContactActivityHandler(RemoteContactActivity remoteContactActivity)
	{
		activity = remoteContactActivity;
	}


	@Override
	public final void handleMessage(final Message msg)
	{
		if (!activity.isFinishing())
		{
			switch (msg.what)
			{
				case 0:
				case 10:
					activity.emptyIcon.setVisibility(View.GONE);
					activity.backButton.setVisibility(View.GONE);
					// The progress dialog is shown only before the first successful load; later
					// refreshes keep the list on screen without it.
					if (!activity.listView.isLoaded())
					{
						activity.progressDialog.show();
					}
					break;
				case 1:
					activity.searchEdit.setVisibility(View.VISIBLE);
					// Removing before adding keeps exactly one registration of the watcher,
					// however many successful loads follow each other.
					activity.searchEdit.removeTextChangedListener(activity.textWatcher);
					activity.searchEdit.addTextChangedListener(activity.textWatcher);
					activity.backButton.setVisibility(View.VISIBLE);
					activity.progressDialog.dismiss();
					activity.sideBar.setVisibility(View.VISIBLE);
					activity.listView.setLoaded(true);
					activity.listView.setVisibility(View.VISIBLE);
					activity.adapter.setContacts(activity.contactList);
					// Scrolls to the row remembered for the selected tab by
					// ContactActionClickListener.
					activity.listView.setSelection(activity.pendingCount);
					break;
				case 2:
					activity.backButton.setVisibility(View.GONE);
					activity.sideBar.setVisibility(View.GONE);
					activity.listView.setVisibility(View.GONE);
					activity.progressDialog.dismiss();
					activity.listView.setLoaded(false);
					Toast.makeText(activity, activity.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
					break;
				case 3:
					activity.backButton.setVisibility(View.GONE);
					activity.emptyIcon.setVisibility(View.VISIBLE);
					activity.progressDialog.dismiss();
					activity.listView.setLoaded(true);
					activity.adapter.setContacts(activity.contactList);
					activity.searchEdit.setVisibility(View.GONE);
					activity.bottomLayout.setVisibility(View.GONE);
					activity.sideBar.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					// The busy flag is cleared here because ContactDownloadThread returns from
					// this path without clearing it.
					activity.multiSelect = false;
					break;
				case 11:
					activity.progressDialog.dismiss();
					activity.deleteLayout.setVisibility(View.GONE);
					activity.renameLayout.setVisibility(View.GONE);
					activity.moveLayout.setVisibility(View.GONE);
					// selectedNames holds the sorted remote backup file names; at most three get a
					// tab, one each, and names beyond the third are not shown.
					final int size = activity.selectedNames.size();
					if (size == 0)
					{
						activity.backButton.setVisibility(View.GONE);
						activity.sideBar.setVisibility(View.GONE);
						activity.listView.setVisibility(View.GONE);
						activity.emptyIcon.setVisibility(View.VISIBLE);
					}
					else
					{
						for (int i = 0; i < size; i++)
						{
							if (i == 0)
							{
								activity.deleteLayout.setVisibility(View.VISIBLE);
								// The label is the text before the first '#', while the full name
								// goes into the tag and is later used to download and delete; for
								// example "abc#123" shows "abc".
								activity.deleteButton.setText(activity.selectedNames.get(i).split("#")[0]);
								activity.deleteButton.setTag(activity.selectedNames.get(i));
								activity.findViewById(R.id.recover_delete_remote_button).setOnClickListener(
										new ContactDeleteFirstClickListener(this));
							}
							if (i == 1)
							{
								activity.renameLayout.setVisibility(View.VISIBLE);
								activity.renameButton.setText(activity.selectedNames.get(i).split("#")[0]);
								activity.renameButton.setTag(activity.selectedNames.get(i));
								activity.findViewById(R.id.recover_delete_local_button).setOnClickListener(
										new ContactDeleteSecondClickListener(this));
							}
							if (i == 2)
							{
								activity.moveLayout.setVisibility(View.VISIBLE);
								activity.moveButton.setText(activity.selectedNames.get(i).split("#")[0]);
								activity.moveButton.setTag(activity.selectedNames.get(i));
								activity.findViewById(R.id.recover_ignore_button).setOnClickListener(
										new ContactDeleteThirdClickListener(this));
							}
						}
						// Simulating a click on the first tab runs ContactActionClickListener,
						// which downloads that tab's file.
						activity.deleteButton.performClick();
					}
					break;
				case 12:
					activity.backButton.setVisibility(View.GONE);
					activity.sideBar.setVisibility(View.GONE);
					activity.listView.setVisibility(View.GONE);
					activity.progressDialog.dismiss();
					Toast.makeText(activity, activity.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
					break;
				case 1024:
					activity.listView.setLoaded(false);
					activity.networkDialog.show();
					break;
				case 1023:
					activity.listView.setLoaded(false);
					activity.loginDialog.show();
					break;
				case 100:
					// An empty result still clears the shown list, with a toast saying no contact
					// matched.
					if (activity.contactList.size() == 0)
					{
						Toast.makeText(activity, activity.getString(R.string.can_not_find_contact), Toast.LENGTH_SHORT)
								.show();
					}
					activity.adapter.setContacts(activity.contactList);
					break;
				default:
					break;
			}
		}
	}
}
