/*
 * Runs when the list asks for more and fetches the same data as the refresh button: the selected
 * tab's backup file when tabs exist, otherwise the list of backup files. The search watcher is
 * detached before the box is cleared so no search starts, and multiSelect stops a second load
 * while one runs.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.common.widget.OnLoadMoreListener;

final class ContactReloadCallback implements OnLoadMoreListener
{
	
	
	final RemoteContactActivity activity;

	ContactReloadCallback(RemoteContactActivity remoteContactActivity)
	{
		activity = remoteContactActivity;
	}


	@Override
	public final void onLoadMore()
	{
		activity.searchEdit.removeTextChangedListener(activity.textWatcher);
		activity.searchEdit.setText("");
		if (!activity.multiSelect)
		{
			activity.multiSelect = true;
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
	}
}
