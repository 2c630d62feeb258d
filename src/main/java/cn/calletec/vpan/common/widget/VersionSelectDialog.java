/*
 * Centered dialog that offers two version radio buttons. Its confirm button hands the decision to
 * VersionConfirmClickListener, which reads version15Button and uses activity for preferences. Both
 * fields are package-visible for that reason.
 */
package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.calletec.vpan.R;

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
		// The transparent window background leaves only the layout's own background showing.
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// Touching outside the dialog leaves it open. The confirm listener is what dismisses it
		// after saving the choice.
		setCanceledOnTouchOutside(false);
		ColorDrawable colordrawable = new ColorDrawable(Color.TRANSPARENT);
		getWindow().setBackgroundDrawable(colordrawable);
		versionGroup = (RadioGroup) findViewById(R.id.rg_version);
		version15Button = (RadioButton) findViewById(R.id.rb_version_1s);
		version10Button = (RadioButton) findViewById(R.id.rb_version_1);
		confirmButton = (Button) findViewById(R.id.bt_positive);
		// The listener keeps a reference to this dialog so it can read the checked button and
		// dismiss it.
		confirmButton.setOnClickListener(new VersionConfirmClickListener(this));
	}
}
