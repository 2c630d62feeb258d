/*
 * Drives the Wi-Fi scan and connect screen from posted codes. Codes 1 and 11 show the progress
 * dialog, 12 starts WifiConnectWaitThread, and 13 ends the wait with a notice. Codes 2 and 10
 * report a connect or configuration failure. Code 21 takes a password reply and starts
 * WifiConnectThread, while 3, 100, 101 and 102 refresh the scanned list and its empty view.
 */
package cn.calletec.vpan.module.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.CustomAlertDialog;
import cn.calletec.vpan.jni.NativeClass;

import java.util.Map;

/**
 * 扫描、连接wifi的专用handler类
 * 
 */
final class WifiConnectHandler extends Handler {

	final SettingWifiConnectActivity activity;

	WifiConnectHandler(SettingWifiConnectActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// 如果Activity已经结束消息不显示
		if (activity.isFinishing())
			return;
		switch (msg.what) {
		case 1:
		case 11:
			activity.progressDialog.show();
			break;
		case 12:
			new WifiConnectWaitThread(activity).start();
			break;
		case 13:{
			activity.progressDialog.dismiss();
			// Touches outside the notice don't close it. Its confirm button opens the system Wi-Fi
			// settings, and its cancel button only closes it.
			CustomAlertDialog mDialog = new CustomAlertDialog(activity);
			mDialog.setTitle("V盘提示信息");
			mDialog.setMessage("请求连接成功！\n正在进行V盘内核网络配置，请稍后重新连接V盘WiFi。");
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setConfirmButton("连接WiFi", new WifiConnectSettingsListener(this, mDialog));
			mDialog.setCancelButton("关闭", new WifiConnectDismissListener(this, mDialog));
			mDialog.show();
		}
			;
		      break;
		case 2:
			activity.loadingView.setVisibility(View.VISIBLE);
			Toast.makeText(activity, activity.getString(R.string.connect_error_2),
					Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;
		case 10:
			Toast.makeText(activity, activity.getString(R.string.wwan_config_failed),
					Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;
		case 21:
			Map<String, String> data = (Map<String, String>) msg.obj;
			if (data != null && data.get("Status") != null
					&& data.get("Status").contains("OK")) {
				// The value read under WiFiPasswdParam is stored in pendingSsid and passed with
				// currentSsid to WifiConnectThread. A reply without "OK" starts nothing and
				// dismisses no dialog.
				activity.pendingSsid = data
						.get(NativeClass.WiFiPasswdParam(VpanApplication.scaleFactor));
				new WifiConnectThread(activity, activity.currentSsid,
						activity.pendingSsid).start();
			}
			break;
		case 3:
			activity.progressDialog.dismiss();
			// The loading view doubles as the empty state: it shows when wifiInfos is empty and
			// hides otherwise. Code 101 adds a scan-error toast, and 102 shows the empty state
			// without touching the adapter.
			if (activity.wifiInfos.size() == 0) {
				activity.loadingView.setVisibility(View.VISIBLE);
			} else {
				activity.loadingView.setVisibility(View.GONE);
			}
			activity.wifiAdapter.setItems(activity.wifiInfos);
			break;
		case 100:
			if (activity.wifiInfos.size() == 0) {
				activity.loadingView.setVisibility(View.VISIBLE);
			} else {
				activity.loadingView.setVisibility(View.GONE);
			}
			activity.wifiAdapter.setItems(activity.wifiInfos);
			break;
		case 101:
			if (activity.wifiInfos.size() == 0) {
				activity.loadingView.setVisibility(View.VISIBLE);
			} else {
				activity.loadingView.setVisibility(View.GONE);
			}
			activity.wifiAdapter.setItems(activity.wifiInfos);
			Toast.makeText(activity, activity.getString(R.string.scan_error_2),
					Toast.LENGTH_LONG).show();
			break;
		case 102:
			activity.loadingView.setVisibility(View.VISIBLE);
			Toast.makeText(activity, activity.getString(R.string.scan_error_2),
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
