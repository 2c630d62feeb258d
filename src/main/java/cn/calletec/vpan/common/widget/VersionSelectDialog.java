package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
		super(activity, 2131296258);
		this.activity = activity;
		setContentView(2130903114);
		// Gravity 17 is Gravity.CENTER. Color 0 is fully transparent, so only the layout's own
		// background shows.
		getWindow().getAttributes().gravity = 17;
		// Only confirm closes it, because touching outside is ignored.
		setCanceledOnTouchOutside(false);
		ColorDrawable colordrawable = new ColorDrawable(0);
		getWindow().setBackgroundDrawable(colordrawable);
		versionGroup = (RadioGroup) findViewById(2131427629);
		version15Button = (RadioButton) findViewById(2131427630);
		version10Button = (RadioButton) findViewById(2131427631);
		confirmButton = (Button) findViewById(2131427571);
		confirmButton.setOnClickListener(new VersionConfirmClickListener(this));
	}
}
