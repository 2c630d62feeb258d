/*
 * Builds the centred, transparent password prompt used to join a listed network. It wires its
 * buttons, dismiss handling and show-password box to listener classes that read its
 * package-private fields. setInfo has to run before confirm is useful, since the confirm listener
 * refuses a null info. setInfo also restores any password cached for that SSID. Each show unchecks
 * the show-password box.
 */
package cn.calletec.vpan.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.WifiInfoBean;

final class PasswordDialog extends Dialog{
	private Button confirmButton;
	private Button cancelButton;
	private TextView ssidText;
	private CheckBox showPasswordCheck;
	EditText passwordInput;
	WifiInfoBean info;
	Context context;
	final SettingWifiConnectActivity activity;
	public PasswordDialog(SettingWifiConnectActivity settingWifiConnectActivity,
			Context context) {
		super(context,R.style.Theme_Light_CustomDialog);
		activity = settingWifiConnectActivity;
		this.context=context;
		setContentView(R.layout.pwd_wifi_info_dialog);
		
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// A stray touch outside does not close the prompt, so the user has to pick one of its
		// buttons.
		setCanceledOnTouchOutside(false);
		ColorDrawable transDrawable=new ColorDrawable(Color.TRANSPARENT)	;
		getWindow().setBackgroundDrawable(transDrawable);
		// TYPE_SYSTEM_ALERT puts the dialog in a system-level window above other apps, which on
		// Android needs the overlay permission.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		
		confirmButton=(Button)findViewById(R.id.pwd_wifi_info_confirm);
		cancelButton=(Button)findViewById(R.id.pwd_connect_no_cancel);
		
		passwordInput=(EditText)findViewById(R.id.pwd_user_info_password);
		ssidText=(TextView)findViewById(R.id.pwd_wifi_info_ssid);
		
		cancelButton.setOnClickListener(new PasswordCancelListener(this));
		confirmButton.setOnClickListener(new PasswordConfirmListener(this));
		setOnDismissListener(new PasswordDismissListener(this));
		
		showPasswordCheck=(CheckBox)findViewById(R.id.pwd_show_password);
		showPasswordCheck.setOnCheckedChangeListener(new ShowPasswordListener(this));
	}
	
	public void setInfo(WifiInfoBean wifiInfoBean){
		ssidText.setText(wifiInfoBean._SSID);
		info=wifiInfoBean;
		if(VpanApplication.extras!=null){
			String pwd = VpanApplication.extras.get(wifiInfoBean._SSID);
			// An empty cached value counts as no entry and leaves the field as it is. The field is
			// normally empty here because each dismiss clears it.
			if(pwd!=null && pwd.length()>0){
				passwordInput.setText(pwd);
				// Puts the cursor after the restored text so typing continues at its end.
				passwordInput.setSelection(pwd.length());
			}
		}
		
	}
	
	@Override
	public void show(){
		super.show();
		// setChecked fires ShowPasswordListener only when the state changes, so a box left checked
		// from an earlier showing gets unchecked and the text is masked again.
		showPasswordCheck.setChecked(false);
	}
}
