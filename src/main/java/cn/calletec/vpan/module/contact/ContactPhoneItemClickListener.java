/*
 * Opens the phone dialer for a tapped entry on the contact detail screen, but only when its label
 * is "phone"; other entries do nothing. The number goes into a tel: URI with the dial action, so
 * the dialer shows it without placing the call, and a toast reports failure if starting the
 * activity throws.
 */
package cn.calletec.vpan.module.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.LabelAndValue;

final class ContactPhoneItemClickListener implements AdapterView.OnItemClickListener
{

	final ContactDetailActivity activity;

	ContactPhoneItemClickListener(ContactDetailActivity contactDetailActivity)
	{
		activity = contactDetailActivity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		final LabelAndValue info = (LabelAndValue) parent.getItemAtPosition(position);
		if ("phone".equals(info.getLabel()))
		{
			final Intent intent = new Intent();
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:" + info.getValue()));
			try
			{
				activity.startActivity(intent);
			}
			catch (final Exception e)
			{
				Toast.makeText(activity, activity.getString(R.string.call_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
