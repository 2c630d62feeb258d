/*
 * Prompts about FTP tasks with two buttons. The later button closes the dialog. The view button
 * opens the progress manager through FtpTaskPromptOpenListener, which starts it from the activity
 * kept here. The message and both button labels come from string resources.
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

public final class FtpTaskPromptDialog extends Dialog {

	private Button confirmButton;
	private Button cancelButton;
	private TextView messageView;
	/**
	 * Package-visible so that the open listener can start an activity from it.
	 */
	Activity activity;

	public FtpTaskPromptDialog(Activity ctx) {
		super(ctx, R.style.CustomDialog);
		activity = ctx;
		setContentView(R.layout.cmp_dialog);

		// The dialog is centred with a transparent window background, so only the layout's own
		// drawing shows.
		getWindow().getAttributes().gravity = Gravity.CENTER;

		// Touches outside do not close the prompt.
		setCanceledOnTouchOutside(false);

		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		getWindow().setBackgroundDrawable(drawable);

		confirmButton = (Button) findViewById(R.id.bt_positive);
		cancelButton = (Button) findViewById(R.id.bt_negative);
		messageView = (TextView) findViewById(R.id.tv_info);

		messageView.setText(activity
				.getString(R.string.ftp_prompt_message));
		confirmButton.setText(activity
				.getString(R.string.ftp_prompt_view));
		cancelButton.setText(activity
				.getString(R.string.ftp_prompt_later));

		cancelButton.setOnClickListener(new FtpTaskPromptCancelListener(this));
		confirmButton.setOnClickListener(new FtpTaskPromptOpenListener(this));

	}

	@Override
	public final void show() {
		// Calling show while the prompt is already showing has no effect.
		if (!isShowing()) {
			super.show();
		}
	}

}
