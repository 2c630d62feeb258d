/*
 * Records the chosen view mode on the activity and shows one of the two views. Mode 1 shows the
 * list and hides the grid, and any other value shows the grid instead. Only visibility changes
 * here; the adapters and their items are left untouched.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;

import cn.calletec.vpan.common.widget.ViewModeListener;

final class ViewModeChangeListener implements ViewModeListener {
    final RemoteAudioListActivity activity;

    ViewModeChangeListener(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewModeChanged(int mode) {
        activity.viewMode = mode;
        if (mode == 1) {
            activity.audioListView.setVisibility(View.VISIBLE);
            activity.audioGridView.setVisibility(View.GONE);
        } else {
            activity.audioListView.setVisibility(View.GONE);
            activity.audioGridView.setVisibility(View.VISIBLE);
        }
    }
}
