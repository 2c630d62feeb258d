/*
 * Form with old, new and confirmation password edits, wired to three listeners built with this
 * activity: the clean button to SavePasswdClickListener, the save button to
 * ShowDialogClickListener and the back button to FinishClickListener. The edits and the
 * HostPasswdHandler are package-private so those package classes can reach them. No request is
 * sent when the screen opens, and the lifecycle overrides only call up to the base class.
 */
package cn.calletec.vpan.module.setting;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.BaseActivity;

public class SettingHostPasswdActivity extends BaseActivity {
	EditText oldPasswdEdit,newPasswdEdit,confirmPasswdEdit;
	private Button submitButton,clearButton;
	private ImageButton backButton;
	
	Handler handler = new HostPasswdHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_host_passwd);
		oldPasswdEdit = (EditText) findViewById(R.id.old_edit);
		newPasswdEdit = (EditText) findViewById(R.id.passwd_word_edit);
		confirmPasswdEdit = (EditText) findViewById(R.id.confirm_passwd_edit);
		clearButton = (Button) findViewById(R.id.clean_btn);
		clearButton.setOnClickListener(new SavePasswdClickListener(this));
		submitButton = (Button) findViewById(R.id.save_btn);
		submitButton.setOnClickListener(new ShowDialogClickListener(this));
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	
}
