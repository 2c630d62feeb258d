/*
 * Lets the user choose between a standard and a high-density option and keeps the current choice
 * in density. The choice marked at start comes from the application's scale factor. Row taps go to
 * VersionChoiceListener, and confirm and back go to VersionSaveListener and VersionCancelListener.
 */
package cn.calletec.vpan.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.module.BaseActivity;

public class SettingVersionActivity extends BaseActivity {
	private LinearLayout standardLayout, highDensityLayout;
	ImageView standardCheck, highDensityCheck;
	private Button confirmButton;
	private ImageButton backButton;
	float density;
	private View.OnClickListener clickListener = new VersionChoiceListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_scale);
		confirmButton = (Button) findViewById(R.id.save_btn);
		standardLayout = (LinearLayout) findViewById(R.id.standard_layout);
		highDensityLayout = (LinearLayout) findViewById(R.id.high_density_layout);
		standardCheck = (ImageView) findViewById(R.id.standard_check_box);
		highDensityCheck = (ImageView) findViewById(R.id.high_density_check_box);
		standardLayout.setOnClickListener(clickListener);
		highDensityLayout.setOnClickListener(clickListener);
		// Exact float comparison: only a factor of exactly 1.5 marks standard and sets density to
		// 1.5; any other value, such as 1.0 or 2.0, marks high density and sets density to 1.
		if (VpanApplication.scaleFactor == 1.5f) {
			density = 1.5f;
			standardCheck.setVisibility(View.VISIBLE);
			highDensityCheck.setVisibility(View.GONE);
		} else {
			density = 1f;
			highDensityCheck.setVisibility(View.VISIBLE);
			standardCheck.setVisibility(View.GONE);
		}
		confirmButton.setOnClickListener(new VersionSaveListener(this));
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new VersionCancelListener(this));
	}

}
