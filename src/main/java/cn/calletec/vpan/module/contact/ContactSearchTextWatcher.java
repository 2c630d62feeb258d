/*
 * Starts a ContactSearchThread on every text change and records that thread's id in
 * activity.lastClickTime. A search thread publishes only while its id is still the latest, so
 * older searches are dropped once newer text arrives.
 */
package cn.calletec.vpan.module.contact;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactSearchTextWatcher implements TextWatcher
{

	final RemoteContactActivity activity;


	ContactSearchTextWatcher(final RemoteContactActivity remoteContactActivity)
	{
		activity = remoteContactActivity;
	}


	@Override
	public final void afterTextChanged(final Editable s)
	{
		final String content = s.toString();
		final Thread searchThread = new ContactSearchThread(this, content);
		activity.lastClickTime = searchThread.getId();
		searchThread.start();
	}


	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}


	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
	}

}
