/*
 * Screen for entering a number and a confirmation, which on create sends a query built from the
 * command head and the VGConMNum part on a background thread. It holds a ConnectNoHandler bound to
 * this activity, and the save and back buttons go to ConnectClickListener and
 * ConnectNoCloseListener, also built with it. On a first run the hint and the confirmation edit
 * are hidden.
 */
package cn.calletec.vpan.module.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;

public class SettingConnectNoActivity extends BaseActivity{
	
	private Button connectButton;
	private TextView hintText;
	/**
	 * Package-private, unlike the private views, so other classes in this package can read and set
	 * them.
	 */
	EditText numberEdit,confirmEdit;
	private ImageButton backButton;
	int retryCount,connectState;
	Handler handler = new ConnectNoHandler(this);
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_connect_no);
		// Started before the views below are looked up, so the query runs while the layout is
		// still being wired.
		new HttpRequestThread(this, NativeClass.CommondHead(VpanApplication.scaleFactor) + 
				NativeClass.VGConMNum(VpanApplication.scaleFactor), 1).start();
		numberEdit = (EditText) findViewById(R.id.no_edit);
		hintText = (TextView) findViewById(R.id.no_hint_text);
		confirmEdit = (EditText) findViewById(R.id.confirm_edit);
		if(VpanApplication.isFirstRun){
			hintText.setVisibility(View.GONE);
			confirmEdit.setVisibility(View.GONE);
		}
		connectButton = (Button) findViewById(R.id.save_btn);
		connectButton.setOnClickListener(new ConnectClickListener(this));
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new ConnectNoCloseListener(this));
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
