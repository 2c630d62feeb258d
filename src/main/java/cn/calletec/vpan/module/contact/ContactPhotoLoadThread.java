/*
 * Loads a contact's photo from the device contacts provider off the UI thread and rounds its
 * corners with a radius of half its width, so a 200 by 200 photo becomes a circle of radius 100.
 * The result is cached in activity.imageCache under the contact id as a string, and code 2 is
 * posted with that key so the detail screen's handler can show it. A contact without a photo, or
 * any exception, ends the thread with nothing posted.
 */
package cn.calletec.vpan.module.contact;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;

import cn.calletec.vpan.common.util.BitmapUtil;
import cn.calletec.vpan.entity.ContactInfo;

import java.io.InputStream;

final class ContactPhotoLoadThread extends Thread
{

	final ContactDetailActivity activity;

	private final ContactInfo contact;

	ContactPhotoLoadThread(ContactDetailActivity contactDetailActivity, ContactInfo info)
	{
		activity = contactDetailActivity;
		contact = info;
	}

	@Override
	public final void run()
	{
		try
		{
			final Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getContactId());
			final InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(activity.getContentResolver(), uri);
			if (input != null)
			{
				final Bitmap photo = BitmapFactory.decodeStream(input);
				input.close();
				final Bitmap newbmp = BitmapUtil.toRoundCorner(photo, photo.getWidth() / 2.0f);
				activity.imageCache.put(String.valueOf(contact.getContactId()), newbmp);
				final Message photoMsg = activity.handler.obtainMessage(2);
				photoMsg.obj = String.valueOf(contact.getContactId());
				photoMsg.sendToTarget();
				// The original is recycled only after the rounded copy has been made from it.
				photo.recycle();
			}
		}
		catch (final Exception e)
		{
		}
	}

}
