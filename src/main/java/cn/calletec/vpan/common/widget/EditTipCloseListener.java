/*
 * Close-button listener for EditTipView that hides the tip and stores false under "first_tip_edit"
 * through SharedPreferencesUtil.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;

final class EditTipCloseListener implements View.OnClickListener {
    final EditTipView view;

    EditTipCloseListener(EditTipView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // this.view is the tip; the parameter named view is the clicked button.
        this.view.setVisibility(View.GONE);
        new SharedPreferencesUtil(this.view.context).putBoolean2("first_tip_edit", false);
    }
}
