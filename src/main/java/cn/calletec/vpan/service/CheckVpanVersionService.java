/*
 * Polls an address built from two NativeClass strings every 5 seconds while Wi-Fi is on, and hands
 * each parsed reply map to a main-thread Handler. The first reply whose Status is "OK" sets the
 * volatile isConnectSuccess flag, which ends the polling loop. It then checks whether one reply
 * parameter is empty and compares that with VpanApplication.isFirstRun. If they differ, a
 * system-level dialog offers to relaunch the app. The service stops itself 10 seconds after that
 * reply, whether or not the dialog was shown.
 */
package cn.calletec.vpan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.HttpUtil;
import cn.calletec.vpan.common.widget.CustomAlertDialog;
import cn.calletec.vpan.jni.NativeClass;

import java.util.Map;

/**
 * 检测连接的V盘软件版本是否与当前用户看到的界面一致 <br>
 * 如果不一致，重启应用 <br>
 */
public class CheckVpanVersionService extends Service {

	
	/**
	 * What code passed from the polling thread to mHandler; it only needs to be distinct among the
	 * codes this handler checks.
	 */
	public static final int MSG_DISK_SIZE_INFO = 21;
	
	/**
	 * Written on the main thread by mHandler and read by the polling thread, hence volatile; once
	 * true it stays true for this instance.
	 */
	volatile boolean isConnectSuccess;
	
	WifiManager wifiMgr;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		
		String conmondHead = NativeClass.CommondHead(VpanApplication.scaleFactor);
		String vSpaceUrl = NativeClass.VSpace(VpanApplication.scaleFactor);
		// The request address is the plain concatenation of the two NativeClass strings, both
		// computed from the same scale factor.
		String url = conmondHead+vSpaceUrl;
		new CheckVpanTypeThread(url).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	class CheckVpanTypeThread extends Thread{
		
		private String commonUrl;
		private Map<String, String> info;
		
		
		public CheckVpanTypeThread(String url){
			this.commonUrl = url;
		}
				
		@Override
		public void run() {
			
			// The flag is set only when the handler processes an OK reply, so the loop exits at
			// the first check after that message has run.
			while(!isConnectSuccess){
				// With Wi-Fi off, no request is sent, but the thread still sleeps 5 seconds and
				// checks again.
				if(wifiMgr.isWifiEnabled()){
					info = HttpUtil.fetchParams(commonUrl);
					Message msg = mHandler.obtainMessage(MSG_DISK_SIZE_INFO);
					msg.obj = info;
					msg.sendToTarget();
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DISK_SIZE_INFO:
				Map<String, String> info = (Map<String, String>) msg.obj;
				String status = info.get("Status");
				if("OK".equals(status)){
					isConnectSuccess = true;
					// Only reached once per instance, because the flag set just above stops
					// further requests.
					String totalSize = info.get(NativeClass.PrivateParam(VpanApplication.scaleFactor));
					// 参数为空时与当前界面类型比较，不一致则提示重启
					boolean sameType = totalSize == null || totalSize.equals("");
					// Example: a non-empty value such as "1024" gives sameType false, so the
					// dialog appears when isFirstRun is true; a missing or empty value with
					// isFirstRun false also shows it.
					if(sameType != VpanApplication.isFirstRun){
						showRestartDialog();
					}
					
					// Stopping is scheduled regardless of the dialog; the dialog is added with its
					// own window type and is not closed by this call.
					stopServiceDelay(10*1000);
				}
				break;
			}
		}
	};
	
	
	public void showRestartDialog(){
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("温馨提示");
		dialog.setMessage("检测到你连接的V盘与当前界面不匹配，App将重启以匹配V盘。");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setConfirmButton("确定", new  OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				restartApplication();
			}
		});
		Window window = dialog.getWindow();
		// A Service has no activity window, so the dialog is given the system alert window type to
		// be able to appear at all.
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	/**
	 * 重启应用
	 */
	final void restartApplication() {
		// The launch intent is the package's own entry activity; NEW_TASK is required when
		// starting an activity from a Service context, and CLEAR_TASK removes the existing task so
		// the app starts from a fresh stack.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	
	/**
	 * Sleeps on a throwaway thread and then calls stopSelf from that thread; an interrupt only
	 * shortens the wait and does not cancel the stop.
	 */
	public void stopServiceDelay(final long delayTime){
		new Thread(){
			public void run() {
				try {
					Thread.sleep(delayTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				stopSelf();
			};
		}.start();
	}
	
}
