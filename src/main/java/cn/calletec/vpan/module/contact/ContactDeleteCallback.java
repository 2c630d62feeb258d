/*
 * Receives the outcome of an FTP delete of a backup file and reports it with a toast. On success
 * it empties the search box without starting a search, clears both contact lists and hides the
 * three tabs, then starts ContactListLoadThread so the tabs are rebuilt from the files still on
 * the server.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;

import java.util.List;

final class ContactDeleteCallback implements DeleteListener
{
	final RemoteContactActivity activity;


	ContactDeleteCallback(RemoteContactActivity remoteContactActivity)
	{
		activity = remoteContactActivity;
	}


	@Override
	public final void onConnectFailed()
	{
		Toast.makeText(activity, activity.getString(R.string.connect_failed), Toast.LENGTH_SHORT).show();
	}


	@Override
	public final void onPartialFailure(final List<FtpDeleteItem> failedItems)
	{
		// Only a generic toast is shown; the items in failedItems are not inspected.
		Toast.makeText(activity, activity.getString(R.string.delete_faild), Toast.LENGTH_SHORT).show();
	}


	@Override
	public final void onDeleteSucceeded(final List<FtpDeleteItem> deleteItems)
	{
		activity.searchEdit.removeTextChangedListener(activity.textWatcher);
		activity.searchEdit.setText("");
		activity.searchResult.clear();
		activity.contactList.clear();
		activity.adapter.setContacts(activity.contactList);
		activity.deleteLayout.setVisibility(View.GONE);
		activity.renameLayout.setVisibility(View.GONE);
		activity.moveLayout.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getString(R.string.delete_succeed), Toast.LENGTH_SHORT).show();
		new ContactListLoadThread(activity, activity.basePath).start();
	}
}
