/*
 * Main settings screen: shows used and free space rings, starts a space query each time it
 * resumes, and sends most menu taps to one shared MainMenuClickListener. The query thread is built
 * with this activity and the command head plus the VSpace part; the MainStatusHandler field and
 * the package-private rings and texts are what package classes can update. On a first run the disk
 * panel, host password row and version row are hidden and the space label reads as not connected.
 */
package cn.calletec.vpan.module.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.RoundProgressBar;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;

import com.umeng.update.UmengUpdateAgent;

public class SettingMainActivity extends BaseActivity {
	RoundProgressBar usedProgress, freeProgress;
	TextView spaceText, totalText;
	private LinearLayout spaceLayout, diskLayout;
	private RelativeLayout versionLayout, passwordLayout, nameLayout,
			sleepLayout, aboutLayout, adviceLayout, clearLayout;
	private RelativeLayout resizeLayout, updateLayout, connectLayout;
	private Button logoutButton;
	private ImageButton backButton;
	Handler handler = new MainStatusHandler(this);

	/**
	 * One instance is shared by every row and button below except the connect row, which gets its
	 * own WifiConnectClickListener.
	 */
	private View.OnClickListener clickListener = new MainMenuClickListener(this);

	/**
	 * Strips colons, takes the last six hex digits and compares them as a number with hex 3020df.
	 * Example: aa:bb:cc:30:20:e0 gives 3020e0, one above, so true. A null address, or one with six
	 * or fewer digits after stripping, gives false. A tail with non-hex characters makes parseInt
	 * throw NumberFormatException.
	 */
	public static boolean isMacAboveThreshold(String macAddr) {
		boolean flag = false; // 默认小于阈值
		if (macAddr != null) {
			macAddr = macAddr.replace(":", "");
			if (macAddr.length() > 6) {
				String tail = macAddr.substring(macAddr.length() - 6, macAddr.length());// 取出尾部6位
				int tailInt = Integer.parseInt(tail, 16);
				int threshold = Integer.parseInt("3020df", 16);
				if (tailInt >= threshold) {
					flag = true;
				}
			}
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		spaceLayout = (LinearLayout) findViewById(R.id.space_layout);
		diskLayout = (LinearLayout) findViewById(R.id.disk_layout);
		spaceText = (TextView) findViewById(R.id.used_text);
		totalText = (TextView) findViewById(R.id.total_space_text);
		// Shown until something else sets these texts.
		spaceText.setText(R.string.loading);
		totalText.setText(R.string.loading);
		usedProgress = (RoundProgressBar) findViewById(R.id.used_bar);
		freeProgress = (RoundProgressBar) findViewById(R.id.rest_bar);
		passwordLayout = (RelativeLayout) findViewById(R.id.host_passwd_layout);
		nameLayout = (RelativeLayout) findViewById(R.id.wifi_name_layout);
		sleepLayout = (RelativeLayout) findViewById(R.id.sleep_time_layout);
		versionLayout = (RelativeLayout) findViewById(R.id.scaling_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_us_layout);
		updateLayout = (RelativeLayout) findViewById(R.id.check_update_layout);
		adviceLayout = (RelativeLayout) findViewById(R.id.feed_back_layout);
		clearLayout = (RelativeLayout) findViewById(R.id.clean_layout);
		resizeLayout = (RelativeLayout) findViewById(R.id.resize_disk_layout);
		logoutButton = (Button) findViewById(R.id.setting_quit_btn);
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		connectLayout = (RelativeLayout) findViewById(R.id.connect_no_layout);
		passwordLayout.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		sleepLayout.setOnClickListener(clickListener);
		versionLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		updateLayout.setOnClickListener(clickListener);
		adviceLayout.setOnClickListener(clickListener);
		resizeLayout.setOnClickListener(clickListener);
		clearLayout.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		connectLayout.setOnClickListener(new WifiConnectClickListener(this));
		findViewById(R.id.setting_activity_menu_item_wifi_password).setOnClickListener(clickListener);
		findViewById(R.id.setting_activity_menu_item_connect_no).setOnClickListener(clickListener);
		// Hidden on every start although it gets the shared listener above; a gone view receives
		// no clicks.
		clearLayout.setVisibility(View.GONE);
		// With the automatic popup off, update results reach UpdateResponseListener instead of the
		// library's own dialog.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		if (VpanApplication.isFirstRun) {
			spaceLayout.setVisibility(View.VISIBLE);
			diskLayout.setVisibility(View.GONE);
			TextView spaceLabel = (TextView) findViewById(R.id.space_label);
			spaceLabel.setText(R.string.connect_not);
			passwordLayout.setVisibility(View.GONE);
			versionLayout.setVisibility(View.GONE);
		} else {
			spaceLayout.setVisibility(View.VISIBLE);
			diskLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops pending messages with what 1 from this screen's handler, so none is handled while
		// the screen is paused.
		handler.removeMessages(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new thread on each resume, so the space figures are queried again every time the
		// screen returns to the foreground.
		MainRequestThread thread = new MainRequestThread(this,
				NativeClass.CommondHead(VpanApplication.scaleFactor)
						+ NativeClass.VSpace(VpanApplication.scaleFactor));
		thread.start();
	}
}
