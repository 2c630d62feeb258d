/*
 * Edits a network name read from the device: each resume starts WiFiNameRequestThread with the
 * command head plus VGWName, and typing in the name edit passes through WiFiNameTextWatcher. The
 * two static helpers strip a fixed set of characters and measure a string with characters above
 * 0xFF counted double.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingWiFiNameActivity extends BaseActivity {
	private TextView hintText;
	EditText hiddenEdit,nameEdit;
	private Button saveButton;
	private ImageButton backButton;
	String ssid;
	Handler handler = new WiFiNameHandler(this);

	/**
	 * Removes every slash, asterisk, full-width colon, ampersand, left brace, hash, backslash,
	 * double quote, angle bracket, pipe, newline and tab; for example a/b#c becomes abc.
	 */
	public static String filterIllegalChars(String value) {
		String regEx = "[\\/*\uff1a&{#\\\\\"<>|\n\t]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(value);
		return m.replaceAll(""); // 这里把想要替换的字符串传进去
	}

	/**
	 * Counts each character from 0 to 0xFF as 1 and every other one as 2, by replacing the others
	 * with two asterisks first: ab中 gives 4.
	 */
	public static int getByteLength(String str) {
		String chinese = "[^\\x00-\\xff]";
		String newString = str.replaceAll(chinese, "**");
		return newString.length();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_wifi_name);
		hintText = (TextView) findViewById(R.id.name_hint_text);
		hiddenEdit = (EditText) findViewById(R.id.hidden_edit);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		saveButton = (Button) findViewById(R.id.save_btn);
		saveButton.setOnClickListener(new WiFiNameSaveListener(this));
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new WiFiNameCancelListener(this));
		nameEdit.addTextChangedListener(new WiFiNameTextWatcher(this));
		if (VpanApplication.isFirstRun) {
			hintText.setVisibility(View.GONE);
			hiddenEdit.setVisibility(View.GONE);
		} 
		
		handler.removeMessages(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Started in onResume, so the name is queried again whenever the screen returns to the
		// foreground.
		WiFiNameRequestThread thread = new WiFiNameRequestThread(this,
				NativeClass.CommondHead(VpanApplication.scaleFactor) 
				+ NativeClass.VGWName(VpanApplication.scaleFactor), 1);
		thread.start();
	}
	
	
}
