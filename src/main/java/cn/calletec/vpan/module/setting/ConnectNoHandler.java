/*
 * Handles, by message what, the results of the HttpRequestThread requests made for
 * SettingConnectNoActivity. Code 0 shows the progress dialog. Code 1 loads the device's client
 * limit into retryCount and the number field. Code 2 reads the current client count into
 * connectState and, unless the limit is below it, starts the set request as code 3. Code 3 reports
 * success or failure. Each result is a map of response fields, or null when the fetch threw, and
 * counts only when its Status contains OK.
 */
package cn.calletec.vpan.module.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

import java.util.Map;

final class ConnectNoHandler extends Handler {
	final SettingConnectNoActivity activity;

	ConnectNoHandler(SettingConnectNoActivity settingConnectNoActivity) {
		activity = settingConnectNoActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity began finishing are dropped, so no dialog or
		// toast is shown on a closing screen.
		if (!activity.isFinishing()) {
			switch (msg.what) {
			case 0:
				if (activity.progressDialog != null) {
					activity.progressDialog.show();
				}
				break;
			case 1:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				Map<String, String> grepData = (Map<String, String>) msg.obj;
				if (grepData != null && grepData.get("Status") != null
						&& grepData.get("Status").contains("OK")) {
					if (grepData
							.get(NativeClass
									.MaxClinetParam(VpanApplication.scaleFactor)) != null) {
						activity.retryCount = Integer
								.valueOf(grepData
										.get(NativeClass
												.MaxClinetParam(VpanApplication.scaleFactor))
										.toString());
						activity.numberEdit.setText(String
								.valueOf(activity.retryCount));
						
					}
				}
				break;
			case 2:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				grepData = (Map<String, String>) msg.obj;
				if (grepData != null && grepData.get("Status") != null
						&& grepData.get("Status").contains("OK")) {
					if (grepData
							.get(NativeClass
									.CurClienParam(VpanApplication.scaleFactor)) != null) {
						activity.connectState = Integer
								.valueOf(grepData
										.get(NativeClass
												.CurClienParam(VpanApplication.scaleFactor))
										.toString());
					}
				}

				// If Status was not OK, connectState keeps its earlier value and the comparison
				// still runs. Example: a limit of 5 with 7 clients shows the toast, while a limit
				// of 8 sends the request with "8" filling the URL placeholder.
				if (activity.retryCount < activity.connectState) {
					Toast.makeText(activity,activity.getString(R.string.resetMaxClientLessThanCurClient),Toast.LENGTH_SHORT).show();
				} else {
					new HttpRequestThread(
							activity,
							NativeClass
									.CommondHead(VpanApplication.scaleFactor)
									+ NativeClass
											.VSConNum(VpanApplication.scaleFactor),
							3, String.valueOf(activity.retryCount)).start();
				}
				break;
			case 3:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				boolean success=false;
				if(msg.obj!=null){
					grepData = (Map<String, String>) msg.obj;
					if(grepData!=null&&grepData.get("Status")!=null&&grepData.get("Status").contains("OK")){
						success=true;
						// The success text depends on scaleFactor: 1.5F selects the UDisk restart
						// message, and any other value selects the device restart message.
						if(VpanApplication.scaleFactor==1.5F){
							Toast.makeText(activity, activity.getString(R.string.resetConnectNumSuccessNeedToRestartUDisk), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(activity, activity.getString(R.string.resetConnectNumSuccessNeedToRestartDevice), Toast.LENGTH_SHORT).show();
						}
						
					}
				}
				// A null result and a Status without OK both count as failure.
				if(!success){
					Toast.makeText(activity, activity.getString(R.string.resetConnectNumFailed), Toast.LENGTH_SHORT).show();
				}
				
				break;
			}
		}
	}
}
