/*
 * Centered prompt saying Wi-Fi is not connected. It has a settings button that leads to the system
 * Wi-Fi settings and a cancel button that closes it, each wired to a listener in this package. All
 * texts come from string resources at construction, and activity is package-visible so the
 * settings listener can start the intent.
 */
package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import cn.calletec.vpan.R;

public final class WifiNotConnectedDialog extends Dialog {

	Activity activity;
	private Button settingsButton;
	private Button cancelButton;
	private TextView messageText;

	public WifiNotConnectedDialog(Activity activity) {
		super(activity, R.style.CustomDialog);
		this.activity = activity;
		setContentView(R.layout.cmp_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// Touching outside leaves the dialog open; the two buttons close it.
		setCanceledOnTouchOutside(false);
		ColorDrawable colordrawable = new ColorDrawable(Color.TRANSPARENT);
		// A transparent window background leaves only the layout's own background visible.
		getWindow().setBackgroundDrawable(colordrawable);
		settingsButton = (Button) findViewById(R.id.bt_positive);
		cancelButton = (Button) findViewById(R.id.bt_negative);
		messageText = (TextView) findViewById(R.id.tv_info);
		// The cmp_dialog layout's text view and buttons get this prompt's message and labels here.
		messageText.setText(this.activity.getString(R.string.wifi_not_connected_prompt));
		settingsButton.setText(this.activity.getString(R.string.settings));
		cancelButton.setText(this.activity.getString(R.string.cancel));
		cancelButton.setOnClickListener(new WifiDialogCancelClickListener(this));
		settingsButton.setOnClickListener(new WifiDialogSettingsClickListener(this));
	}

	/**
	 * show() does nothing while the dialog is already on screen, so repeated calls are harmless.
	 */
	public final void show() {
		if (isShowing())
			return;
		super.show();
	}
}
