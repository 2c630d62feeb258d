/*
 * Lets the user pick one of five sleep times, 300, 600, 900, 1800 or 86400 seconds, each with a
 * row and a check mark. On create it starts SleepTimeRequestThread with the command head plus
 * VGSleepTime; initView applies a value as the selection and its mark, while
 * SleepTimeOptionListener sets selectedSeconds from a tapped row and redraws through
 * showSelectedTime. Save and back go to SleepTimeSaveListener and SleepTimeCancelListener.
 */
package cn.calletec.vpan.module.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.jni.NativeClass;
import cn.calletec.vpan.module.BaseActivity;

public class SettingSleepTimeActivity extends BaseActivity {
	private LinearLayout option300Layout, option600Layout, option900Layout,
			option1800Layout, option86400Layout;
	ImageView check300, check600, check900, check1800, check86400;
	private Button saveButton;
	/**
	 * selectedSeconds holds 0 until a click or the device's reply (initView) sets it.
	 */
	int selectedSeconds, lastSeconds;
	private ImageButton backButton;
	/**
	 * Shared by all five option rows.
	 */
	private View.OnClickListener optionClickListener = new SleepTimeOptionListener(
			this);
	Handler handler = new SleepTimeHandler(this);

	// Shows the check mark of the given sleep time, warns on an unknown value
	static void showSelectedTime(SettingSleepTimeActivity activity, int seconds) {
		// Each known value sets all five marks, showing its own and hiding the other four, so
		// exactly one is visible afterwards.
		switch (seconds) {
		case 300:
			activity.check300.setVisibility(View.VISIBLE);
			activity.check600.setVisibility(View.GONE);
			activity.check900.setVisibility(View.GONE);
			activity.check1800.setVisibility(View.GONE);
			activity.check86400.setVisibility(View.GONE);
			break;
		case 600:
			activity.check300.setVisibility(View.GONE);
			activity.check600.setVisibility(View.VISIBLE);
			activity.check900.setVisibility(View.GONE);
			activity.check1800.setVisibility(View.GONE);
			activity.check86400.setVisibility(View.GONE);
			break;
		case 900:
			activity.check300.setVisibility(View.GONE);
			activity.check600.setVisibility(View.GONE);
			activity.check900.setVisibility(View.VISIBLE);
			activity.check1800.setVisibility(View.GONE);
			activity.check86400.setVisibility(View.GONE);
			break;
		case 1800:
			activity.check300.setVisibility(View.GONE);
			activity.check600.setVisibility(View.GONE);
			activity.check900.setVisibility(View.GONE);
			activity.check1800.setVisibility(View.VISIBLE);
			activity.check86400.setVisibility(View.GONE);
			break;
		case 86400:
			activity.check300.setVisibility(View.GONE);
			activity.check600.setVisibility(View.GONE);
			activity.check900.setVisibility(View.GONE);
			activity.check1800.setVisibility(View.GONE);
			activity.check86400.setVisibility(View.VISIBLE);
			break;
		// Any other value, including the initial 0, leaves the marks as they were and only shows a
		// short warning toast.
		default:
			Toast.makeText(activity,
			activity.getString(R.string.warning_string), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	// Applies the sleep time read from the device: marks it and makes it the one Save sends
	void initView(int seconds) {
		// Example: a value of 900 stores 900 and shows only the 900 mark; a value of 120 is still
		// stored but only brings up the warning.
		selectedSeconds = seconds;
		showSelectedTime(this, seconds);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_sleep_time);
		saveButton = (Button) findViewById(R.id.save_btn);
		option300Layout = (LinearLayout) findViewById(R.id.option_300_layout);
		option600Layout = (LinearLayout) findViewById(R.id.option_600_layout);
		option900Layout = (LinearLayout) findViewById(R.id.option_900_layout);
		option1800Layout = (LinearLayout) findViewById(R.id.option_1800_layout);
		option86400Layout = (LinearLayout) findViewById(R.id.option_86400_layout);
		check300 = (ImageView) findViewById(R.id.option_300_check_box);
		check600 = (ImageView) findViewById(R.id.option_600_check_box);
		check900 = (ImageView) findViewById(R.id.option_900_check_box);
		check1800 = (ImageView) findViewById(R.id.option_1800_check_box);
		check86400 = (ImageView) findViewById(R.id.option_86400_check_box);
		option300Layout.setOnClickListener(optionClickListener);
		option600Layout.setOnClickListener(optionClickListener);
		option900Layout.setOnClickListener(optionClickListener);
		option1800Layout.setOnClickListener(optionClickListener);
		option86400Layout.setOnClickListener(optionClickListener);
		// Unlike the other screens' queries, the VGSleepTime part is built without the scale
		// factor.
		SleepTimeRequestThread thread = new SleepTimeRequestThread(this,
				NativeClass.CommondHead(VpanApplication.scaleFactor)
						+ NativeClass.VGSleepTime(), 1);
		thread.start();
		saveButton.setOnClickListener(new SleepTimeSaveListener(this));
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new SleepTimeCancelListener(this));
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
