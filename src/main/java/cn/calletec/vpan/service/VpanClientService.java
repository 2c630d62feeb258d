/*
 * Checks, on each start command, whether the device is on a recognised Wi-Fi network, then fetches
 * the device password over HTTP and stores it in VpanApplication. Each check runs on a new thread
 * under mLock, so checks in one service do not run concurrently. A password that differs from the
 * recorded baseline posts MSG_SWITCH_WIFI to show WifiChangeDialog. When a password is held on
 * later checks, the firmware and readme FTP threads are started unless they are already running. A
 * failed check clears the password and isReady.
 */
package cn.calletec.vpan.service;

import android.app.Activity;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.HttpUtil;
import cn.calletec.vpan.common.widget.WifiChangeDialog;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.main.MainMenuActivity;
import cn.calletec.vpan.module.main.MainMenuYYActivity;

import java.util.Map;

public class VpanClientService extends Service {

	public static final int MSG_SWITCH_WIFI = 11; // 切换热点信息

	/**
	 * Baseline password from the first successful fetch. It is static, so it outlives each worker
	 * thread, and it is cleared on failure and in onDestroy.
	 */
	public static String mLastPassword; // 上一次获取的密码

	/**
	 * Replaced only when null or TERMINATED and touched only under mLock, so at most one firmware
	 * thread from this service runs at a time.
	 */
	Thread thread = null;

	Thread threadOther = null;

	public Object mLock = new Object();

	WifiChangeDialog mDialog;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_SWITCH_WIFI:
				Activity tabActivity;
				// The dialog is shown only while the main tab activity for the current mode exists
				// and is not finishing.
				if (VpanApplication.isFirstRun) {
					tabActivity = MainMenuYYActivity.getInstance();
				} else {
					tabActivity = MainMenuActivity.getInstance();
				}
				if (tabActivity == null || tabActivity.isFinishing()) {
					return;
				}
				mDialog.show();
				break;
			}

		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mDialog = new WifiChangeDialog(this);
	}

	@Override
	public void onDestroy() {
		mLastPassword = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without a main tab activity for the current mode, no check runs.
		TabActivity parent = MainMenuActivity.getInstance();
		if (VpanApplication.isFirstRun) {
			parent = MainMenuYYActivity.getInstance();
		}
		if (parent == null) { // 界面不存在时不做检查
			return super.onStartCommand(intent, flags, startId);
		}
		new Thread() {

			@Override
			public void run() {
				synchronized (mLock) {
					try { // 判断是否是目标wifi
						String bssid = VpanApplication
								.getWifiBssid(VpanClientService.this);
						if (!VpanApplication.isTargetMac(bssid)) {
							mLastPassword = null;
							VpanApplication.setPassword(null);
							VpanApplication.isReady = false;
							return;
						}
						// The scaleFactor chosen from the BSSID feeds every NativeClass call here
						// and in both FTP threads.
						VpanApplication.scaleFactor = VpanApplication
								.getScaleForMac(bssid);
						// 判断当前的密码和上一次获取的密码是否一致；如果不一致，提示是否重新获取
						String url = NativeClass
										.CommondHead(VpanApplication.scaleFactor)
								+ NativeClass
										.VUPwd(VpanApplication.scaleFactor);
						Map<String, String> paramsMap = HttpUtil
								.fetchParams(url);
						// The check passes when Status contains "OK" or the password parameter is
						// present. If only Status is OK, the stored password becomes null.
						if (paramsMap == null
								|| !((paramsMap.get("Status") != null && paramsMap
										.get("Status").contains("OK"))
								|| paramsMap.get(NativeClass
										.PasswdParam(VpanApplication.scaleFactor)) != null)) {
							mLastPassword = null;
							VpanApplication.setPassword(null);
							VpanApplication.isReady = false;
							return;
						}
						VpanApplication.setPassword((paramsMap.get(NativeClass
								.PasswdParam(VpanApplication.scaleFactor))));
						// The first success only records the baseline and starts no threads.
						// Later, the same "p1" starts the FTP threads. A new "p2" posts the
						// dialog, clears isReady and keeps "p1" as the baseline, yet still starts
						// the threads because a password is held.
						if (mLastPassword == null) {
							mLastPassword = VpanApplication.getPassword();
						} else {
							if (!mLastPassword
									.equals(VpanApplication.getPassword())) {
								mHandler.obtainMessage(MSG_SWITCH_WIFI)
										.sendToTarget();
								VpanApplication.isReady = false;
							} else {
								mLastPassword = VpanApplication.getPassword();
							}
							if (VpanApplication.getPassword() != null) {
								// 线程没有跑起来，或者已经结束
								if (thread == null
										|| thread.getState() == State.TERMINATED) {
									thread = new UpdateHardwareThread(
											VpanClientService.this);
									thread.start();
								}
								if (threadOther == null
										|| threadOther.getState() == State.TERMINATED) {
									threadOther = new UploadReadMeFileThread(
											VpanClientService.this);
									threadOther.start();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception resets the same state as a failed network or password
						// check.
						mLastPassword = null;
						VpanApplication.setPassword(null);
						VpanApplication.isReady = false;
					}
				}
			}
		}.start();

		return super.onStartCommand(intent, flags, startId);
	}
}
