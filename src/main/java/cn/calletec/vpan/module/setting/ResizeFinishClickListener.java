/*
 * Closes the resize-disk screen when the bound view is clicked.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * finish listener for resizing disk.
 */
final class ResizeFinishClickListener implements View.OnClickListener {

    final SettingResizeDiskActivity activity;

    ResizeFinishClickListener(SettingResizeDiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
