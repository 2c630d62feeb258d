/*
 * Joins a Wi-Fi network on the phone through the activity's WifiManager. It forgets any saved
 * profile with the same SSID, rescans until that SSID is visible, then adds a new profile and
 * moves the current connection to it. The activity's progress dialog is dismissed when it finishes
 * or gives up. scanResults holds the last list read by scanWifi, and that list is what hasSsid
 * searches.
 */
package cn.calletec.vpan.module.setting;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

final class WifiConnectThread extends Thread{
	final SettingWifiConnectActivity activity;
	private List<ScanResult> scanResults;
	private  String ssid;
	private  String password;

	public WifiConnectThread(SettingWifiConnectActivity activity,String ssid,String password){
		this.activity = activity;
		this.ssid=ssid;
		this.password=password;
	}
	
	/**
	 * Results are read only when startScan reports the scan began; otherwise scanResults keeps its
	 * earlier list, or stays null. getScanResults returns the latest results the system holds,
	 * which may be older than the scan just asked for.
	 */
	private void scanWifi(){
		if(activity.wifiManager.startScan())
			scanResults=activity.wifiManager.getScanResults();
	}
	
	/**
	 * Compares against the raw ScanResult SSID, which carries no quotes, unlike the SSIDs of saved
	 * WifiConfiguration profiles.
	 */
	private boolean hasSsid(String ssid){
		boolean result=false;
		if(scanResults==null){
			return result;
		}
		int size=scanResults.size();
		for(int i=0;i<size;i++){
			if(scanResults.get(i).SSID.equals(ssid)){
				result=true;
				return result;
			}
		}
		return result;
	}
	
	@Override
	public void run(){
		scanWifi();
		String ssids=ssid;
		List<WifiConfiguration> existingConfigs = activity.wifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Saved profiles keep the SSID inside double quotes, so Home is matched as "Home".
            // Only the first matching profile is removed.
            if (existingConfig.SSID.equals("\"" +ssids+ "\"")) {
                activity.wifiManager.removeNetwork(existingConfig.networkId);
                break;
            }
        }
        
        // Rescans every 3 seconds until the SSID appears in the scan results. When 20 scans (a
        // minute) have not found it, or an interrupt comes and that scan has not found it, it
        // closes the progress dialog and joins nothing.
        int scans = 0;
        while(true){
        	scanWifi();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				scans = 20;
			}
			if(hasSsid(ssid)){
				break;
			}
			if(++scans >= 20){
				activity.progressDialog.dismiss();
				return;
			}
        }
		
        String ssid=this.ssid;
		String password=this.password;
		//配置WifiConfiguration对象
		WifiConfiguration wifiConfig = new WifiConfiguration();
		wifiConfig.SSID = "\"" + ssid + "\"";
		wifiConfig.status = WifiConfiguration.Status.ENABLED; 
		// A null password makes an open profile. Any other value, even an empty one, becomes a
		// WPA-PSK key written in quotes, which marks it as an ASCII passphrase.
		if(password==null){
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}else{
			wifiConfig.preSharedKey = "\"" + password + "\""; 
			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		
		int networkId= activity.wifiManager.addNetwork(wifiConfig);
		// addNetwork returns -1 when the profile is refused, and the current connection is then
		// left alone.
		if(networkId!=-1){
			int connectID = activity.wifiManager.getConnectionInfo().getNetworkId();
			// The current network, if there is one, is disabled and dropped first. enableNetwork
			// with true also disables every other saved network, so the new profile is the one
			// chosen.
			if(connectID !=-1){
				activity.wifiManager.disableNetwork(connectID);
				activity.wifiManager.disconnect();
			}
			boolean result= activity.wifiManager.enableNetwork(networkId, true);
			if(result){
				activity.wifiManager.reconnect();
			}
		}
		
		activity.progressDialog.dismiss();
	}
}
