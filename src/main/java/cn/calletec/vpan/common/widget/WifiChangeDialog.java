package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.calletec.vpan.R;

/**
 * WifiChangeDialog2's twin for VpanClientService: the device's password has changed, so the
 * phone must join its Wi-Fi again (settings) or keep going (ok). Built from the service's
 * context, it shows as a system alert window above the app.
 */
public final class WifiChangeDialog extends Dialog {

	Context activity;
	private Button settingsButton;
	private Button confirmButton;
	private TextView messageText;

	public WifiChangeDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.activity = context;
		setContentView(R.layout.cmp_dialog);
		if (!(context instanceof Activity))
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		getWindow().getAttributes().gravity = 17;
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		settingsButton = (Button) findViewById(R.id.bt_positive);
		confirmButton = (Button) findViewById(R.id.bt_negative);
		messageText = (TextView) findViewById(R.id.tv_info);
		messageText.setText(context.getString(R.string.wifi_password_changed));
		settingsButton.setText(context.getString(R.string.settings));
		confirmButton.setText(context.getString(R.string.ok));
		confirmButton.setOnClickListener(new WifiChangeConfirmClickListener(this));
		settingsButton.setOnClickListener(new WifiChangeSettingsClickListener(this));
	}

	public final void show() {
		if (isShowing())
			return;
		super.show();
	}
}
