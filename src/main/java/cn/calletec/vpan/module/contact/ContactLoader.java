/*
 * Runs on a background thread to read phone rows from the contacts provider, keep one ContactInfo
 * per contact id, sort the results by pinyin initial and report to the activity's handler. It
 * writes straight into the activity's contactList, searchResult and selectedIds lists, and clears
 * the activity's loading flag at the end. Message 0 is sent first. After that comes 1 when
 * contacts were loaded, 3 when the query gave no rows or no entries, or 2 when an exception was
 * caught.
 */
package cn.calletec.vpan.module.contact;

import android.database.Cursor;

import cn.calletec.vpan.common.util.PinyinUtil;
import cn.calletec.vpan.entity.ContactInfo;

import java.util.Collections;

final class ContactLoader extends Thread {

	private ContactLoader(LocalContactActivity localcontactactivity) {

		activity = localcontactactivity;

	}

	public final void run() {

		// Message 0 is posted before the shared lists are cleared, so the handler hears about the
		// start first.
		activity.handler.obtainMessage(0).sendToTarget();
		String s[] = { android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
		android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
		"sort_key",
		android.provider.ContactsContract.CommonDataKinds.Phone.PHOTO_ID };
		Object obj = null;
		activity.contactList.clear();
		activity.searchResult.clear();
		// Here selectedIds is the set of contact ids already seen in this pass, and it must start
		// empty.
		activity.selectedIds.clear();
		try {
			// Rows are ordered by sort_key with localized collation, then by _id. When a contact
			// has several numbers, the first row in this order is the one kept.
			Object obj1 = activity.getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, s, null, null, "sort_key COLLATE LOCALIZED asc , _id asc");
			obj = obj1;
			if (obj != null && ((Cursor) (obj)).getCount() > 0) {
				((Cursor) (obj)).moveToPrevious();
				do {
					if (!((Cursor) (obj)).moveToNext()) {
						break;
					}
					String s1 = ((Cursor) (obj)).getString(((Cursor) (obj)).getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
					// Duplicate rows for the same contact id are skipped. Only the first phone
					// number of each contact is kept.
					if (!activity.selectedIds.contains(s1)) {
						activity.selectedIds.add(s1);
						ContactInfo contactinfo = new ContactInfo();
						contactinfo.setContactId(((Cursor) (obj)).getInt(((Cursor) (obj)).getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
						contactinfo.setName(((Cursor) (obj)).getString(((Cursor) (obj)).getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
						contactinfo.setPhotoId(((Cursor) (obj)).getLong(((Cursor) (obj)).getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.PHOTO_ID)));
						contactinfo.setPhoneNum(((Cursor) (obj)).getString(((Cursor) (obj)).getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER)));
						// The initial comes from the provider's sort_key column, not from the
						// display name.
						contactinfo.setPinyinFirstLetter(PinyinUtil.getInitial(((Cursor) (obj)).getString(((Cursor) (obj)).getColumnIndex("sort_key"))));
						activity.searchResult.add(contactinfo);
					}
				} while (true);
				if (activity.searchResult.size() == 0) {
					activity.handler.obtainMessage(3).sendToTarget();
				} else {
					// Collections.sort is stable. Contacts with the same initial keep the query's
					// sort_key order.
					Collections.sort(activity.searchResult, new PinyinComparator(this));
					activity.contactList.addAll(activity.searchResult);
					activity.handler.obtainMessage(1).sendToTarget();
				}
			} else {
				activity.handler.obtainMessage(3).sendToTarget();
			}
		} catch (Exception exception) {
			activity.handler.obtainMessage(2).sendToTarget();

		} finally {
			// Closing the cursor in finally releases it on the success, empty and exception paths
			// alike.
			if (obj != null)
				((Cursor) (obj)).close();
		}
		activity.loading = false;
	}

	final LocalContactActivity activity;

	/**
	 * The byte argument is ignored and the call is forwarded to the private constructor.
	 */
	ContactLoader(LocalContactActivity localcontactactivity, byte byte0) {

		this(localcontactactivity);
	}
}
