/*
 * Screen for changing a password read from the device: on create it starts WiFiPasswdRequestThread
 * with the command head plus VGWPwd. The show checkbox, the clean button, save and back each get a
 * listener built with this activity. The package-private edits, checkbox, dialog, dialog and panel
 * layouts and WiFiPasswdHandler are what those package classes work on. On a first run the hint
 * and the first password edit are hidden.
 */
package cn.calletec.vpan.module.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;

public class SettingWiFiPasswdActivity extends BaseActivity {
	private TextView hintText;
	EditText passwordEdit, confirmEdit, oldEdit;
	private Button saveButton, clearButton;
	private ImageButton backButton;
	CheckBox showCheck;
	/**
	 * Not assigned in onCreate; it stays null until something else in the package sets it.
	 */
	IAlertDialog dialog;
	RelativeLayout dialogLayout;
	LinearLayout panelLayout;
	Handler handler = new WiFiPasswdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_wifi_passwd);
		// Started before any view below is looked up, so it runs while the layout is still being
		// wired.
		WiFiPasswdRequestThread thread = new WiFiPasswdRequestThread(this,

		NativeClass.CommondHead(VpanApplication.scaleFactor)
				+ NativeClass.VGWPwd(VpanApplication.scaleFactor),
				4);
		thread.start();
		hintText = (TextView) findViewById(R.id.conn_hint_text);
		passwordEdit = (EditText) findViewById(R.id.conn_edit);
		confirmEdit = (EditText) findViewById(R.id.wifi_confirm_edit);
		oldEdit = (EditText) findViewById(R.id.wifi_old_edit);
		clearButton = (Button) findViewById(R.id.clean_btn);
		dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
		panelLayout = (LinearLayout) findViewById(R.id.panel_layout);
		showCheck = (CheckBox) findViewById(R.id.show_checkbox);
		showCheck.setOnClickListener(new WiFiPasswdSwitchListener(this));
		
		clearButton.setOnClickListener(new WiFiPasswdHelpListener(this));
		
		saveButton = (Button) findViewById(R.id.save_btn);
		saveButton.setOnClickListener(new WiFiPasswdSaveListener(this));
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new WiFiPasswdCancelListener(this));
		if (VpanApplication.isFirstRun) {
			hintText.setVisibility(View.GONE);
			passwordEdit.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
