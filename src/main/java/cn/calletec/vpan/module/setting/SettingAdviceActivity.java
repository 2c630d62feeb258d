/*
 * Feedback screen that only wires its views: tapping the feedback text goes to AdviceClickListener
 * and the back button goes to AdviceCloseListener, both built with this activity.
 */
package cn.calletec.vpan.module.setting;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.BaseActivity;

public class SettingAdviceActivity extends BaseActivity {
	private TextView feedbackText;
	private ImageButton backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_advice);
		feedbackText = (TextView) findViewById(R.id.advice_text);
		feedbackText.setOnClickListener(new AdviceClickListener(this));
		backButton = (ImageButton) findViewById(R.id.finish_btn);
		backButton.setOnClickListener(new AdviceCloseListener(this));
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
