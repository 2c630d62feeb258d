/*
 * A centered alert dialog with a title, a message and up to two buttons, built from
 * dialog_alert_layout. Both buttons start hidden. A button appears only when setConfirmButton or
 * setCancelButton gives it text and a click listener, so a dialog set up with neither has no
 * buttons.
 */
package cn.calletec.vpan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.calletec.vpan.R;

public class CustomAlertDialog extends Dialog {
    private Context context;

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;

    public CustomAlertDialog(Context ctx) {
        super(ctx, R.style.CustomProgressDialog);

        this.context = ctx;

		setContentView(R.layout.dialog_alert_layout);
		LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;


        ColorDrawable cd = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(cd);

        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.messageView = (TextView) findViewById(R.id.dialog_message);
        this.confirmButton = (Button) findViewById(R.id.dialog_confirm_btn);
        this.cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);

        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public final void setMessage(String message) {
        this.messageView.setText(message);
    }

    public final void setConfirmButton(String buttonText, View.OnClickListener listener) {
        // The listener replaces any earlier one. Clicking does not dismiss the dialog unless the
        // listener does so itself.
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(buttonText);
        confirmButton.setOnClickListener(listener);
    }

    public final void setCancelButton(String buttonText, View.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(buttonText);
        cancelButton.setOnClickListener(listener);
    }
}
