package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.calletec.vpan.R;

/**
 * Offers a choice of 1.5 or 1.0. The choice takes effect only through the confirm button.
 */
public final class VersionSelectDialog extends Dialog {

	Activity activity;
	RadioButton version15Button;
	private RadioGroup versionGroup;
	private RadioButton version10Button;
	private Button confirmButton;

	public VersionSelectDialog(Activity activity) {
		super(activity, R.style.CustomDialog);
		this.activity = activity;
		setContentView(R.layout.cmp_version_dialog);
		// Gravity 17 is Gravity.CENTER. Color 0 is fully transparent, so only the layout's own
		// background shows.
		getWindow().getAttributes().gravity = 17;
		// Only confirm closes it, because touching outside is ignored.
		setCanceledOnTouchOutside(false);
		ColorDrawable colordrawable = new ColorDrawable(0);
		getWindow().setBackgroundDrawable(colordrawable);
		versionGroup = (RadioGroup) findViewById(R.id.rg_version);
		version15Button = (RadioButton) findViewById(R.id.rb_version_1s);
		version10Button = (RadioButton) findViewById(R.id.rb_version_1);
		confirmButton = (Button) findViewById(R.id.bt_positive);
		confirmButton.setOnClickListener(new VersionConfirmClickListener(this));
	}
}
