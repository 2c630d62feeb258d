package cn.calletec.vpan.common.widget;

import android.content.Intent;
import android.view.View;

import cn.calletec.vpan.module.main.HelperActivity;

/**
 * The tip's right button: opens the help pages, as the guide's help button does.
 */
final class TipRightButtonListener implements View.OnClickListener {
    final TipTextDialog dialog;

    TipRightButtonListener(TipTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.activity.startActivity(new Intent(dialog.activity, HelperActivity.class));
        dialog.dismiss();
    }
}
