/*
 * An alert dialog on dialog_alert_layout whose title, message and two buttons are set one piece at
 * a time. Both buttons start hidden. Calling a listener setter is what reveals a button; the text
 * setters only change its label, so setting text alone leaves it hidden. getMessageView lets
 * callers change the message view beyond plain text.
 */
package cn.calletec.vpan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.calletec.vpan.R;

public class IAlertDialog extends Dialog {

    private TextView messageView;
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;

    public IAlertDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_alert_layout);
        setCanceledOnTouchOutside(false);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(cd);
        this.setCanceledOnTouchOutside(false);

        this.positiveButton = (Button) findViewById(R.id.dialog_confirm_btn);
        this.negativeButton = (Button) findViewById(R.id.dialog_cancel_btn);

        this.positiveButton.setVisibility(View.GONE);
        this.negativeButton.setVisibility(View.GONE);

        this.messageView = (TextView) this.findViewById(R.id.dialog_message);
        this.titleView = (TextView) this.findViewById(R.id.dialog_title);
    }

    public final TextView getMessageView() {
        return messageView;
    }

    public final void setPositiveListener(View.OnClickListener listener) {
        // A null listener still shows the button and keeps any listener set before. The button
        // then either runs the old handler or does nothing when clicked.
        if (listener != null) {
            positiveButton.setOnClickListener(listener);
        }
        this.positiveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Does not change visibility. Call setPositiveListener, which accepts null, to show the
     * button.
     */
    public final void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public final void setNegativeListener(View.OnClickListener listener) {
        if (listener != null) {
            negativeButton.setOnClickListener(listener);
        }
        this.negativeButton.setVisibility(View.VISIBLE);
    }

    public final void setNegativeText(String text) {
        this.negativeButton.setText(text);
    }

    public final void setMessageText(String message) {
        this.messageView.setText(message);
    }

    public final void setTitleText(String title) {
        this.titleView.setText(title);
    }
}
