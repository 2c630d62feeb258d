/*
 * Opens a new TipTextDialog over the host-password screen on each click.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

import cn.calletec.vpan.common.widget.TipTextDialog;

/**
 * click listener for show dialog
 */
final class ShowDialogClickListener implements View.OnClickListener {

    final SettingHostPasswdActivity activity;

    ShowDialogClickListener(SettingHostPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        new TipTextDialog(activity).show();
    }
}
