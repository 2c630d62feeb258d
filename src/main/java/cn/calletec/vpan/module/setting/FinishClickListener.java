/*
 * Closes the host-password screen when the bound view is clicked.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * Finish activity listener
 */
final class FinishClickListener implements View.OnClickListener {

    final SettingHostPasswdActivity activity;

    FinishClickListener(SettingHostPasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}
