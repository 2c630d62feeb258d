/*
 * Holds the three child views of one list row, so WifiListAdapter looks them up once per inflated
 * row and not on every bind.
 */
package cn.calletec.vpan.module.setting;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final WifiListAdapter adapter;
	public TextView ssidView;
	public ImageView signalView;
	/** item上右边的值 */
	public TextView statusView;
	ViewHolder(WifiListAdapter wifiListAdapter){
		adapter = wifiListAdapter;
	}
}
