/*
 * A full-page login dialog using the FullPageLoadingDialog style, with an account input, a hint
 * text, a form area, a close button and a login button. Calling setLoginListener stores the
 * success callback and opens the dialog. Clicks, dismissal and handler messages go to separate
 * objects built with this dialog, which reach its package-private fields.
 */
package cn.calletec.vpan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calletec.vpan.R;

public class LoginDialog extends Dialog {
    EditText inputEditText;
    TextView hintText;
    ImageButton closeButton;
    LinearLayout formLayout;
    private RelativeLayout rootLayout;
    private Button loginButton;

    boolean busy = false;
    Handler handler = new LoginHandler(this);
    Context context;
    String account;
    LoginSuccessListener listener;

    public LoginDialog(Context ctx) {
        super(ctx, R.style.FullPageLoadingDialog);

        this.context = ctx;
        setContentView(R.layout.dialog_login);
        setCanceledOnTouchOutside(false);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(cd);

        this.inputEditText = (EditText) this.findViewById(R.id.dialog_login_input);
        this.closeButton = (ImageButton) this.findViewById(R.id.dialog_close_btn);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.login_view_layout);
        this.hintText = (TextView) this.findViewById(R.id.login_send_hint);
        this.formLayout = (LinearLayout) this.findViewById(R.id.login_input_area);
        this.loginButton = (Button) this.findViewById(R.id.dialog_login_btn);

        // The login button gets LoginHelpClickListener, and the root layout gets
        // LoginSubmitClickListener. A tap on the root that no child consumes therefore goes to the
        // submit listener.
        this.loginButton.setOnClickListener(new LoginHelpClickListener(this));
        this.closeButton.setOnClickListener(new LoginCancelClickListener(this));
        this.rootLayout.setOnClickListener(new LoginSubmitClickListener(this));
        this.setOnDismissListener(new LoginDismissListener(this));
    }

    public final void setLoginListener(LoginSuccessListener listener) {
        this.listener = listener;

        this.show();
    }

    @Override
    public void show() {
        // Prevents a second super.show() if setLoginListener runs while the dialog is open; in
        // that case only the listener is replaced.
        if (!isShowing()) {
            super.show();
        }
    }
}
