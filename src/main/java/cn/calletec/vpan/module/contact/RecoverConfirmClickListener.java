/*
 * Starts ContactRecoverService with the password, the last downloaded backup file name and the
 * progress dialog, then clears multiSelect and closes the recover dialog. While no file has been
 * downloaded, currentPath is null and the click does nothing, leaving the dialog open.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

import cn.calletec.vpan.module.contact.service.ContactRecoverService;

final class RecoverConfirmClickListener implements View.OnClickListener
{
	final ContactActionClickListener parent;


	RecoverConfirmClickListener(final ContactActionClickListener contactActionClickListener)
	{
		parent = contactActionClickListener;
	}


	@Override
	public final void onClick(final View v)
	{
		if (parent.activity.currentPath != null)
		{
			ContactRecoverService.startContacRecoverService(parent.activity, parent.activity.basePath,
					parent.activity.currentPath, parent.activity.progressDialog);
			parent.activity.multiSelect = false;
			parent.activity.alertDialog.dismiss();
		}
	}
}
