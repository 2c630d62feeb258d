/*
 * Shows a network list backed by WifiListAdapter. On create it starts WifiScanThread, and the
 * refresh button, list items and back button get listeners built with this activity, with a
 * PasswordDialog created for it as well. The SSID the phone is connected to when the screen opens
 * is kept in currentSsid.
 */
package cn.calletec.vpan.module.setting;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.entity.WifiInfoBean;
import cn.calletec.vpan.module.BaseActivity;

import java.util.List;

public class SettingWifiConnectActivity extends BaseActivity {
	String currentSsid, pendingSsid, connectedSsid;
	private ListView wifiList;
	private ImageButton backButton, refreshButton;
	List<WifiInfoBean> wifiInfos;
	ImageView loadingView;
	WifiListAdapter wifiAdapter;
	PasswordDialog wifiHelper;
	Handler handler = new WifiConnectHandler(this);
	WifiManager wifiManager;
	WifiInfoBean connectedInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_wifi_connection);
		wifiList = (ListView) findViewById(R.id.wifi_list_view);
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new WifiConnectCancelListener(this));
		wifiAdapter = new WifiListAdapter(this, this);
		wifiList.setAdapter(wifiAdapter);
		// The scan starts before loadingView and wifiManager are assigned below.
		new WifiScanThread(this).start();
		loadingView = (ImageView) findViewById(R.id.wifi_loading);
		refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new WifiScanClickListener(this));
		wifiHelper = new PasswordDialog(this, this);
		wifiList.setOnItemClickListener(new WifiItemClickListener(this));
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		currentSsid = wifiManager.getConnectionInfo().getSSID();
	}

}
