/*
 * Opens the detail screen for a tapped contact, passing its ContactInfo as a serializable extra
 * under "contact_info" together with an "areaType" of "private". The item is read from the adapter
 * view, so it follows the list as currently shown, filtered or not.
 */
package cn.calletec.vpan.module.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.entity.ContactInfo;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteContactActivity activity;


    ContactItemClickListener(final RemoteContactActivity remoteContactActivity) {
        activity = remoteContactActivity;
    }


    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final ContactInfo info = (ContactInfo) parent.getItemAtPosition(position);
        final Bundle bundle = new Bundle();
        bundle.putString("areaType", "private");
        bundle.putSerializable("contact_info", info);
        activity.openActivity(ContactDetailActivity.class, bundle);
    }
}
