/*
 * Handles a tap on a scanned network. It records the network in the activity as connectedInfo and
 * connectedSsid, then either asks the user to confirm joining an open network or opens the
 * password dialog. An SSID containing a single quote is refused with a toast, and a tap on the
 * associated network does nothing more.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.CustomAlertDialog;
import cn.calletec.vpan.entity.WifiInfoBean;

final class WifiItemClickListener implements AdapterView.OnItemClickListener{
	final SettingWifiConnectActivity activity;
	WifiItemClickListener(SettingWifiConnectActivity settingWifiConnectActivity) {
		activity = settingWifiConnectActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		WifiInfoBean info = activity.wifiInfos.get(position);
		// ConnectConfirmListener later reads connectedInfo, so it has to be set before the dialog
		// opens.
		activity.connectedInfo=info;
		activity.connectedSsid=info._SSID;
		
		if(activity.connectedSsid.contains("'")){
			Toast.makeText(activity, R.string.error_message3, Toast.LENGTH_SHORT).show();
		}else{
			if(!info.associated){
				// A null AuthenticationSuites means the scan found no suites line for this
				// network, so the network is treated as open and goes through the warning dialog.
				if(activity.connectedInfo.AuthenticationSuites==null){
					CustomAlertDialog dialog=new CustomAlertDialog(activity);
					dialog.setTitle("WiFi连接警告");
					dialog.setMessage("此WiFi无密码，可能不安全，确认连接吗？");
					dialog.setCanceledOnTouchOutside(false);
					dialog.setConfirmButton("连接",new ConnectConfirmListener(this,dialog));
				    dialog.setCancelButton("取消", new ConnectCancelListener(this,dialog));
				    dialog.show();
					
				}else{
					activity.wifiHelper.setInfo(info);
					activity.wifiHelper.show();
				}
				
			}
		}
	}
}
