/*
 * Closes the remote music list by finishing RemoteAudioListActivity when the attached view is
 * clicked. Nothing else is released here.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
    final RemoteAudioListActivity activity;

    CloseActivityListener(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
