/*
 * Feeds the scanned networks to a list view, one row per WifiInfoBean with its SSID, signal image
 * and an optional status text. It keeps its own copy of the list, so rows change only after
 * setItems. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package cn.calletec.vpan.module.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.WifiInfoBean;

import java.util.ArrayList;
import java.util.List;

final class WifiListAdapter extends BaseAdapter{
	private Context context;
	private List<WifiInfoBean> items;
	final SettingWifiConnectActivity activity;
	public WifiListAdapter(SettingWifiConnectActivity settingWifiConnectActivity,Context context){
		activity = settingWifiConnectActivity;
		this.context=context;
	}
	
	/**
	 * A null list empties the adapter. The given list is copied, so later changes to it stay
	 * hidden until setItems runs again.
	 */
	public void setItems(List<WifiInfoBean> list) {
		if(items==null)
			items=new ArrayList<WifiInfoBean>();
		items.clear();
		if(list!=null)
			items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before the first setItems there is no list, so the adapter reports no rows.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return items!=null?items.get(arg0):null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if(arg1==null){
			arg1=LayoutInflater.from(context).inflate(R.layout.list_item_setting_connect_no,null);
			holder=new ViewHolder(this);
			holder.ssidView=(TextView)arg1.findViewById(R.id.list_item_setting_connect_no_ssid);
			holder.signalView=(ImageView)arg1.findViewById(R.id.list_item_setting_connect_no_signal);
			holder.statusView=(TextView)arg1.findViewById(R.id.list_item_setting_connect_no_status);
			arg1.setTag(holder);
		}else{
			// A recycled row already carries its ViewHolder, so no findViewById is needed.
			holder=(ViewHolder) arg1.getTag();
		}
		WifiInfoBean info=items.get(arg0);
		if(holder.ssidView!=null)
			holder.ssidView.setText(info._SSID);
		// The image level is the signal size, so -45 gives level 45, which the row's drawable uses
		// to choose what it shows.
		holder.signalView.setImageLevel(Math.abs(info.Signal));
		if(holder.statusView!=null){
			// The label shows for the associated network or for any entry with status text. An
			// associated entry with no text shows an empty label.
			if(info.associated||null!=info.status){
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(info.status);
			}else{
				holder.statusView.setVisibility(View.GONE);
			}
		}
		return arg1;
	}
}
