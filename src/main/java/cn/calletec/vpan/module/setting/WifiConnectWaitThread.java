package cn.calletec.vpan.module.setting;

import android.net.wifi.WifiInfo;
import android.os.Message;

final class WifiConnectWaitThread extends Thread{
	final SettingWifiConnectActivity activity;

	WifiConnectWaitThread(SettingWifiConnectActivity settingWifiConnectActivity){
		activity = settingWifiConnectActivity;
	}

	// waits until no network is connected any more
	@Override
	public void run(){
		// Polls every 100 ms with no timeout. A null WifiInfo, a null or empty SSID or no network
		// id (Android's "<unknown ssid>" form) ends the wait, and then message 13 is posted.
		while (true) {
			WifiInfo info=activity.wifiManager.getConnectionInfo();
			if(info==null||info.getSSID()==null||info.getSSID().equals("")||info.getNetworkId()==-1){
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	    Message msg=activity.handler.obtainMessage(13);
	    msg.sendToTarget();
	}
}
