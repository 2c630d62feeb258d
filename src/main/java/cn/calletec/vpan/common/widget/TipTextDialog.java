/*
 * Centered tip dialog with one line of text and two image buttons. The left button dismisses it,
 * and the right one is handled by TipRightButtonListener. Touching outside the dialog cancels it,
 * and the transparent window background leaves only the layout visible.
 */
package cn.calletec.vpan.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.calletec.vpan.R;

public final class TipTextDialog extends Dialog {
    Activity activity;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleView;

    public TipTextDialog(Activity activity) {
        super(activity, R.style.dialog);

        this.activity = activity;
        setContentView(R.layout.tip_text_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);

        ColorDrawable colordrawable = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(colordrawable);

        // Views are looked up only after setContentView, because before it findViewById would
        // return null.
        titleView = (TextView) findViewById(R.id.tip_tv_font);

        leftButton = (ImageButton) findViewById(R.id.tip_login_left_btn);
        leftButton.setOnClickListener(new TipDismissListener(this));

        rightButton = (ImageButton) findViewById(R.id.tip_login_right_btn);

        rightButton.setOnClickListener(new TipRightButtonListener(this));
    }

    /**
     * 调用此方法设定提示内容
     *
     * @param content 提示的文字
     */
    public final void setContentText(String content) {
        // Can be called any time after construction, since titleView is assigned in the
        // constructor.
        titleView.setText(content);
    }

}
