/*
 * Adds the activity's shared helper watcher to usedEdit while that field has focus and removes it
 * when focus leaves.
 */
package cn.calletec.vpan.module.setting;

import android.view.View;

/**
 * focus listener for Resize Disk.
 */
final class SecondSizeFocusListener implements View.OnFocusChangeListener {

    final SettingResizeDiskActivity activity;

    SecondSizeFocusListener(SettingResizeDiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View arg0, boolean focus) {
        if (focus) {
            // Tying the watcher to focus keeps text that other listeners write into usedEdit while
            // it lacks focus from going through this registration.
            activity.usedEdit.addTextChangedListener(activity.helper);
        } else {
            activity.usedEdit.removeTextChangedListener(activity.helper);
        }
    }
}
