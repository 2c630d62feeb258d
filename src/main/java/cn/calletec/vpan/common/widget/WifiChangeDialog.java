package cn.calletec.vpan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.calletec.vpan.R;

/**
 * VpanClientService's prompt that the device password changed: open the system Wi-Fi settings to
 * join again, or confirm. The twin of WifiNotConnectedDialog, built from the service's context, so it
 * is shown as a system alert window.
 */
public final class WifiChangeDialog extends Dialog {

	Context activity;

	public WifiChangeDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.activity = context;
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		setContentView(R.layout.cmp_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button settingsButton = (Button) findViewById(R.id.bt_positive);
		Button confirmButton = (Button) findViewById(R.id.bt_negative);
		TextView messageText = (TextView) findViewById(R.id.tv_info);
		messageText.setText(context.getString(R.string.wifi_password_changed));
		settingsButton.setText(context.getString(R.string.settings));
		confirmButton.setText(context.getString(R.string.ok));
		settingsButton.setOnClickListener(new WifiChangeSettingsClickListener(this));
		confirmButton.setOnClickListener(new WifiChangeConfirmClickListener(this));
	}

	/**
	 * Repeated show calls while the prompt is visible are ignored, as in WifiNotConnectedDialog.
	 */
	public final void show() {
		if (isShowing())
			return;
		super.show();
	}
}
