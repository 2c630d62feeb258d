/*
 * Applies the password typed into PasswordDialog. With a selected network and a trimmed password
 * of at least 8 characters, it caches the password per SSID, starts WifiConfigThread and closes
 * the dialog. In every other case it only shows a toast.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;

import java.util.HashMap;

final class PasswordConfirmListener implements View.OnClickListener{
	final PasswordDialog dialog;

	PasswordConfirmListener(PasswordDialog passwordDialog) {
		dialog = passwordDialog;
	}

	@Override
	public void onClick(View v){
		if(dialog.info==null){
			Toast.makeText(dialog.activity,dialog.activity.getString(R.string.wifi_connect_error),Toast.LENGTH_SHORT).show();
		}else{
			String pwd= dialog.passwordInput.getText().toString().trim();
			// Length is counted after trimming, so "  abc1234 " counts as 7 characters and is
			// refused.
			if(pwd.length()>=8){
				if(VpanApplication.extras == null)
					VpanApplication.extras = new HashMap<String, String>();
				// The cache lets PasswordDialog.setInfo refill the field the next time this SSID
				// is picked, because dismissing clears the field.
				VpanApplication.extras.put(dialog.info._SSID,pwd);
				new WifiConfigThread(dialog.activity,pwd,dialog.info._SSID,dialog.info.Channel,dialog.info.AuthenticationSuites).start();
				dialog.dismiss();
			}else{
				Toast.makeText(dialog.context,dialog.activity.getString(R.string.wifi_set_password),Toast.LENGTH_SHORT).show();
			}
		}
	}
}
