/*
 * A transparent, centered loading dialog from dialog_custom_progress that cannot be dismissed by
 * touching outside it.
 */
package cn.calletec.vpan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.calletec.vpan.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context ctx) {
        super(ctx, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_custom_progress);
        LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // TYPE_PHONE makes this a system-level window that is not tied to an activity, which
        // Android allows only when the app holds the overlay permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        setCanceledOnTouchOutside(false);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(cd);
    }
}
