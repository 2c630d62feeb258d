/*
 * Checks the form before a Wi-Fi password change. Unless this is the first run, the typed current
 * password must equal the stored one. Both new fields must then be filled, the stored password
 * must exist, the confirmation must be at least 8 characters and the two entries must match. Only
 * then is a VGWPwd request with status 1 started, and WiFiPasswdHandler compares its reply and
 * sends the change.
 */
package cn.calletec.vpan.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;

/**
 * 保存按钮的点击监听类
 * 
 */
final class WiFiPasswdSaveListener implements View.OnClickListener {

	final SettingWiFiPasswdActivity activity;

	WiFiPasswdSaveListener(SettingWiFiPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String password = VpanApplication.getPassword();
		String checkpassword = activity.passwordEdit.getText().toString().trim();
		String confirm = activity.confirmEdit.getText().toString().trim();
		String check = activity.oldEdit.getText().toString().trim();
		if (VpanApplication.isFirstRun||checkpassword.equals(password)) {
			if (TextUtils.isEmpty(confirm) || TextUtils.isEmpty(check)) {
				Toast.makeText(activity, activity.getString(R.string.input_empty),
						Toast.LENGTH_SHORT).show();
			} else {
				// This reads the stored password, not the typed one, so on a first run a null
				// stored password still opens the network dialog.
				if(VpanApplication.getPassword()==null){
					activity.networkDialog.show();
				}else if(confirm!=null&&confirm.length()>=8){
				if (!confirm.equals(check)) {
					Toast.makeText(activity, activity.getString(R.string.input_error),
							Toast.LENGTH_SHORT).show();
				} else {
					new WiFiPasswdRequestThread(activity, NativeClass
							.CommondHead(VpanApplication.scaleFactor)
							+ NativeClass.VGWPwd(VpanApplication.scaleFactor), 1)
							.start();
				}
				}else{
					Toast.makeText(activity, activity.getString(R.string.input_count_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.passwd_error),
					Toast.LENGTH_SHORT).show();
		}
	}
}
