/*
 * List adapter for the messages of one conversation. Each row shows the text in a sent or received
 * bubble, and a date header appears only when the day changes from the previous row. It keeps its
 * own copy of the list and reuses rows through SmsItemViewHolder stored in the view tag.
 */
package cn.calletec.vpan.module.sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.SmsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 短信详细列表适配器
 */
class SmsDetailAdapter extends BaseAdapter {
	
	final SmsDetailActivity activity;
	public SmsDetailAdapter(SmsDetailActivity activity, Context context){
		this.activity = activity;this.context = context;
	}
	
	/**
	 * Copies the given list into an internal one, so later changes to the caller's list do not
	 * reach the adapter. A null list empties the adapter.
	 */
	public final void setSmsList(List<SmsInfo> smsList){
		if(this.smsList == null){this.smsList = new ArrayList<SmsInfo>();}
		this.smsList.clear();if(smsList!=null)this.smsList.addAll(smsList);
		notifyDataSetChanged();
	}
	private List<SmsInfo> smsList;
	private Context context;
	
	@Override
	public int getCount() {return smsList!=null?smsList.size():0;}
	
	@Override
	public Object getItem(int arg0) {return smsList!=null?smsList.get(arg0):null;}
	
	/**
	 * The position doubles as the id, so ids are not stable when the data changes.
	 */
	@Override
	public long getItemId(int arg0) {return arg0;}
	
	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup arg2) {
		SmsItemViewHolder holder;
		// New rows are inflated once and their three text views are cached in the tag. Recycled
		// rows reuse that holder.
		if (null == convertView) {
			holder = new SmsItemViewHolder(this, (byte) 0);
			convertView = LayoutInflater.from(context).inflate(R.layout.sms_item, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.receivedView = (TextView) convertView.findViewById(R.id.sms_received);
			holder.sentView = (TextView) convertView.findViewById(R.id.sms_sent);
			convertView.setTag(holder);
		}else {holder = (SmsItemViewHolder) convertView.getTag();}
		try {
			final SmsInfo si = smsList.get(position);
			// A failure while parsing a date, such as a non-numeric date string, hides the header
			// for this row only.
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// The first row always shows its date.
				if(position==0){
					String dateStr =format.format(new Date(Long.parseLong(si.getLastestDate())));
					holder.dateView.setVisibility(View.VISIBLE);holder.dateView.setText(dateStr);
				}
				else{
					// Dates are compared as yyyy-MM-dd strings. For example, two messages from the
					// same day give equal strings, so only the earlier row shows a header.
					String dateStr1 =format.format(new Date(Long.parseLong(smsList.get(position-1).getLastestDate())));
					String dateStr2 =format.format(new Date(Long.parseLong(smsList.get(position).getLastestDate())));
					if(dateStr2.equals(dateStr1)){
						holder.dateView.setVisibility(View.GONE);
					}else{
						holder.dateView.setVisibility(View.VISIBLE);
						holder.dateView.setText(dateStr2);
					}
				}
			} catch (Exception ex) {holder.dateView.setVisibility(View.GONE);}
			// Type "2" (sent) goes to the sent view; any other value, null included, goes to the
			// received view.
			if("2".equals(si.getMessageType())){
				holder.sentView.setVisibility(View.VISIBLE);
				holder.receivedView.setVisibility(View.GONE);
				holder.sentView.setText(si.getLastestMessage());
			}else{
				holder.receivedView.setVisibility(View.VISIBLE);
				holder.sentView.setVisibility(View.GONE);
				holder.receivedView.setText(si.getLastestMessage());
			}
		} catch (Exception ex) {
		}
		// If reading the item fails, the row is returned with whatever content it last held.
		return convertView;
	}
}
