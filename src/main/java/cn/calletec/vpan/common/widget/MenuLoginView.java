/*
 * An embedded login panel inflated from widget_menu_login, using the same input, hint and form ids
 * as the login dialog. setLoginListener stores the callback and resets the panel. Taps on the root
 * layout go to MenuLoginSubmitClickListener, and a MenuLoginHandler built with this view receives
 * its messages.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calletec.vpan.R;

public class MenuLoginView extends RelativeLayout {
    EditText inputEditText;
    TextView hintText;
    LinearLayout formLayout;
    private RelativeLayout rootLayout;

    boolean busy = false;
    Handler handler = new MenuLoginHandler(this);
    Context context;
    String account;
    MenuLoginSuccessListener listener;

    public MenuLoginView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        this.context = ctx;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = (View) inflater.inflate(R.layout.widget_menu_login, this, true);
        this.inputEditText = (EditText) rootView.findViewById(R.id.dialog_login_input);
        this.rootLayout = (RelativeLayout) rootView.findViewById(R.id.login_view_layout);
        this.hintText = (TextView) rootView.findViewById(R.id.login_send_hint);
        this.formLayout = (LinearLayout) rootView.findViewById(R.id.login_input_area);

        this.rootLayout.setOnClickListener(new MenuLoginSubmitClickListener(this));
    }

    /**
     * Clears busy, brings back the hint with the form hidden, empties and re-enables the input,
     * then makes the panel visible even if it was hidden before.
     */
    public final void resetView() {
        busy = false;
        hintText.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
        inputEditText.setEnabled(true);
        inputEditText.setText("");
        this.setVisibility(View.VISIBLE);
    }

    public final void setLoginListener(MenuLoginSuccessListener listener) {
        this.listener = listener;

        // Registering a callback always resets the panel, which wipes any typed account and makes
        // the panel visible.
        this.resetView();
    }
}
