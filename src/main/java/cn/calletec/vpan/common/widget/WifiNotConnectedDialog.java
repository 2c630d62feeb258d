package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

/**
 * Prompt that either opens the system Wi-Fi settings or cancels.
 */
public final class WifiNotConnectedDialog extends Dialog {

	Activity activity;
	private Button settingsButton;
	private Button cancelButton;
	private TextView messageText;

	public WifiNotConnectedDialog(Activity activity) {
		super(activity, 2131296258);
		this.activity = activity;
		setContentView(2130903093);
		// Centered (Gravity.CENTER) with a transparent background. Outside touches do not close
		// it.
		getWindow().getAttributes().gravity = 17;
		setCanceledOnTouchOutside(false);
		ColorDrawable colordrawable = new ColorDrawable(0);
		getWindow().setBackgroundDrawable(colordrawable);
		settingsButton = (Button) findViewById(2131427571);
		cancelButton = (Button) findViewById(2131427572);
		messageText = (TextView) findViewById(2131427579);
		messageText.setText(this.activity.getString(2131231004));
		settingsButton.setText(this.activity.getString(2131231007));
		cancelButton.setText(this.activity.getString(2131230772));
		cancelButton.setOnClickListener(new WifiDialogCancelClickListener(this));
		settingsButton.setOnClickListener(new WifiDialogSettingsClickListener(this));
	}

	/**
	 * Repeated show calls while the prompt is visible are ignored, so callers may request it more
	 * than once.
	 */
	public final void show() {
		if (isShowing())
			return;
		super.show();
	}
}
