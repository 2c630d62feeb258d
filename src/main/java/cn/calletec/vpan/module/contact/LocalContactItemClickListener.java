/*
 * Item click handler for the local contacts list: it reads the ContactInfo at the clicked position
 * from the adapter and opens ContactDetailActivity with it serialized under the key contact_info.
 */
package cn.calletec.vpan.module.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.entity.ContactInfo;

final class LocalContactItemClickListener
implements AdapterView.OnItemClickListener {
	final LocalContactActivity activity;

	LocalContactItemClickListener(LocalContactActivity localContactActivity) {
		this.activity = localContactActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		ContactInfo info = (ContactInfo) adapterView.getItemAtPosition(i);
		Bundle bundle = new Bundle();
		bundle.putSerializable("contact_info", info);
		activity.openActivity(ContactDetailActivity.class, bundle);
	}
}
