/*
 * List adapter for ContactDetailActivity that shows each LabelAndValue as a row of text with an
 * icon chosen by its label. setItems copies the given list into the adapter's own list and
 * refreshes the view. getView reuses recycled rows through a ContactViewHolder kept in the view's
 * tag.
 */
package cn.calletec.vpan.module.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.LabelAndValue;

import java.util.ArrayList;
import java.util.List;

final class ContactDetailAdapter extends BaseAdapter {
	private List<LabelAndValue> items;
	private Context context;
	final ContactDetailActivity activity;
	
	public ContactDetailAdapter(ContactDetailActivity activity2, Context context) {
		this.activity = activity2;
		this.context = context;
	}
	
	public final void setItems(List<LabelAndValue> items) {
		// The list is created on first use and then copied into, so later changes to the caller's
		// list do not appear until setItems is called again; a null argument just empties it.
		if (this.items == null) this.items = new ArrayList<LabelAndValue>();
		this.items.clear();
		if (items != null) this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Zero until setItems is first called.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		ContactViewHolder holder;
		
		// A recycled row already holds its ContactViewHolder in its tag, so findViewById runs only
		// for new rows.
		if(view == null){
			holder = new ContactViewHolder(this); 
			view = LayoutInflater.from(context).inflate(R.layout.contact_data_item, null);
			
			holder.title = (TextView)view.findViewById(R.id.contact_item_title);
			holder.icon = (ImageView)view.findViewById(R.id.contact_item_icon);
			
			view.setTag(holder);
		}else{
			holder = (ContactViewHolder)view.getTag();
		}
		try{
			LabelAndValue info = items.get(position);
			
			holder.title.setText(info.getValue());
			// Labels match the strings ContactDataLoader sets, including "compony"; any other
			// label falls back to the phone icon.
			if ("address".equals(info.getLabel()))
				holder.icon.setImageResource(R.drawable.contact_address);
			else if ("im".equals(info.getLabel()))
				holder.icon.setImageResource(R.drawable.contact_im);
			else if ("phone".equals(info.getLabel()))
				holder.icon.setImageResource(R.drawable.contact_phone);
			else if ("email".equals(info.getLabel()))
				holder.icon.setImageResource(R.drawable.contact_email);
			else if ("compony".equals(info.getLabel()))
				holder.icon.setImageResource(R.drawable.contact_compony);
			else if ("job".equals(info.getLabel()))
				holder.icon.setImageResource(R.drawable.contact_job);
			else
				holder.icon.setImageResource(R.drawable.contact_phone);
		}catch(Exception e){
		}
		
		return view;
	}

}
