/*
 * Asks to delete the backup file named by the first tab: one FtpDeleteItem for deleteButton's tag
 * in the private contact folder goes into the shared deleteItems list, which is handed to the FTP
 * client's confirmation dialog.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;

final class ContactDeleteFirstClickListener implements View.OnClickListener
{

	final ContactActivityHandler handler;

	ContactDeleteFirstClickListener(ContactActivityHandler contactActivityHandler)
	{
		handler = contactActivityHandler;
	}

	@Override
	public final void onClick(View v)
	{
		final String areaType = "private";
		final String type = "contact";
		final String dir = FilePaths.buildPath(areaType, type);
		// All three delete listeners share this list, so it is cleared first to hold only this
		// file.
		handler.activity.deleteItems.clear();
		handler.activity.deleteItems.add(new FtpDeleteItem(handler.activity.deleteButton.getTag().toString(), "", dir,
				true, null));
		handler.activity.ftpClient.showConfirmDialog(handler.activity.deleteItems);
	}

}
