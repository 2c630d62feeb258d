/*
 * Row cache for ContactDetailAdapter that holds a row's title and icon views, so getView does not
 * look them up again.
 */
package cn.calletec.vpan.module.contact;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	public TextView title;
	public ImageView icon;
	final ContactDetailAdapter owner;
	
	ContactViewHolder(ContactDetailAdapter contactDetailAdapter) {
		this.owner = contactDetailAdapter;
	}
}
