/*
 * Closes the contact detail screen when its back view is clicked, by finishing the activity it was
 * built with.
 */
package cn.calletec.vpan.module.contact;

import android.view.View;

final class ContactDetailBackClickListener implements View.OnClickListener
{
	
	final ContactDetailActivity activity;

	ContactDetailBackClickListener(ContactDetailActivity contactDetailActivity)
	{
		activity = contactDetailActivity;
	}


	@Override
	public final void onClick(final View v)
	{
		activity.finish();
	}

}
