/*
 * Background thread that reads one contact's data rows from the Android contacts provider and
 * hands them to ContactDetailActivity. It posts message 0 to the activity's handler before
 * querying. It then sorts each row by MIME type into per-kind lists of LabelAndValue and posts
 * message 1 with a single combined list. A failed query is only printed, so message 1 is still
 * sent, possibly with an empty list.
 */
package cn.calletec.vpan.module.contact;

import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;

import cn.calletec.vpan.entity.ContactInfo;
import cn.calletec.vpan.entity.LabelAndValue;

import java.util.ArrayList;
import java.util.List;

final class ContactDataLoader extends Thread {
	private final ContactInfo info;
	final ContactDetailActivity activity;
	
	ContactDataLoader(ContactDetailActivity activity, ContactInfo info){
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public final void run(){
		Cursor cursor = null;
		activity.handler.obtainMessage(0).sendToTarget();
		
		String[] projection = { Data._ID, Data.CONTACT_ID, Data.DATA1, Data.DATA4, Data.MIMETYPE};
		
		List<LabelAndValue> phones = new ArrayList<LabelAndValue>();
		List<LabelAndValue> ims = new ArrayList<LabelAndValue>();
		List<LabelAndValue> emails = new ArrayList<LabelAndValue>();
		List<LabelAndValue> addresses = new ArrayList<LabelAndValue>();
		List<LabelAndValue> companies = new ArrayList<LabelAndValue>();
		List<LabelAndValue> jobs = new ArrayList<LabelAndValue>();
		
		try{
			// The selection limits rows to this contact, with the ID written straight into the
			// selection text and no selection arguments.
			cursor = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, ContactsContract.Data.CONTACT_ID + " = " + info.getContactId(), null,  null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToPrevious();
					while (cursor.moveToNext()) {
						// Rows whose MIME type matches none of the branches below are skipped.
						String mimetype = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
						LabelAndValue detail = new LabelAndValue();
						if (mimetype.equals("vnd.android.cursor.item/email_v2")){
							// Rows with a null DATA1 are skipped, so no item carries a null value.
							if(cursor.getString(cursor.getColumnIndex(Data.DATA1)) !=null){
								detail.setLabel("email");
								detail.setValue(cursor.getString(cursor.getColumnIndex(Data.DATA1)));
								emails.add(detail);
							}
						}
						else if( mimetype.equals("vnd.android.cursor.item/im")){
							if(cursor.getString(cursor.getColumnIndex(Data.DATA1)) !=null){
								detail.setLabel("im");
								detail.setValue(cursor.getString(cursor.getColumnIndex(Data.DATA1)));
								ims.add(detail);
							}
						}
						else if(mimetype.equals("vnd.android.cursor.item/phone_v2")){
							if(cursor.getString(cursor.getColumnIndex(Data.DATA1)) != null){
								detail.setLabel("phone");
								detail.setValue(cursor.getString(cursor.getColumnIndex(Data.DATA1)));
								phones.add(detail);
							}
						}
						else if(mimetype.equals("vnd.android.cursor.item/postal-address_v2")){
							if(cursor.getString(cursor.getColumnIndex(Data.DATA1)) != null){
								detail.setLabel("address");
								detail.setValue(cursor.getString(cursor.getColumnIndex(Data.DATA1)));
								addresses.add(detail);
							}
						}
						else if(mimetype.equals("vnd.android.cursor.item/organization")){
							// organization rows hold the company in data1 and the job title in data4
							if(cursor.getString(cursor.getColumnIndex(Data.DATA1)) != null){
								detail.setLabel("compony");
								detail.setValue(cursor.getString(cursor.getColumnIndex(Data.DATA1)));
								// Only the company and job values also drop empty strings; an
								// organization row with company "" and job "Manager" yields only
								// the job item.
								if (!detail.getValue().equals(""))
									companies.add(detail);
							}
							if(cursor.getString(cursor.getColumnIndex(Data.DATA4)) != null){
								LabelAndValue job = new LabelAndValue();
								job.setLabel("job");
								job.setValue(cursor.getString(cursor
										.getColumnIndex(Data.DATA4)));
								if (!job.getValue().equals(""))
									jobs.add(job);
							}
						}
					}
				}
			}
		}catch(Exception e){
			// Any failure here, such as a null MIME type failing at equals, is printed, and the
			// items collected so far are still sent.
			System.out.println(e);
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		// Concatenating the lists fixes the display order by kind, whatever order the rows came
		// in: rows email, phone, job become items phone, email, job.
		List<LabelAndValue> items = new ArrayList<LabelAndValue>();
		items.addAll(phones);
		items.addAll(ims);
		items.addAll(emails);
		items.addAll(addresses);
		items.addAll(companies);
		items.addAll(jobs);
		// Message 1 carries the combined list in obj for the activity's handler.
		Message message = activity.handler.obtainMessage(1);
		message.obj = items;
		message.sendToTarget();
	}
}
