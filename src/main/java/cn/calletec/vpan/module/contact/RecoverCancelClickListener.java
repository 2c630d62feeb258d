/*
 * Handles the cancel button of the recover dialog: it closes the dialog and clears multiSelect so
 * refresh and recover clicks work again.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

final class RecoverCancelClickListener implements View.OnClickListener
{
	final ContactActionClickListener parent;


	RecoverCancelClickListener(final ContactActionClickListener contactActionClickListener)
	{
		parent = contactActionClickListener;
	}


	@Override
	public final void onClick(final View v)
	{
		parent.activity.alertDialog.dismiss();
		parent.activity.multiSelect = false;
	}
}
