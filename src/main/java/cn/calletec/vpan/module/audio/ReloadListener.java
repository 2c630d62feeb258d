/*
 * Reloads the current folder when this refresh listener fires. The search text is cleared without
 * triggering a search, and a shut-down or missing executor is replaced. The listing task then gets
 * the last pathStack entry, or null for the top of the area's music directory.
 */
package cn.calletec.vpan.module.audio;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

final class ReloadListener implements OnRefreshListener {
    final RemoteAudioListActivity activity;

    ReloadListener(RemoteAudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.searchEdit.removeTextChangedListener(activity.textWatcher);
        activity.searchEdit.setText("");
        if (activity.executor == null || activity.executor.isShutdown()) {
            activity.executor = Executors.newSingleThreadExecutor();
        }
        activity.executor.execute(new FtpListingTask(activity, activity.areaType, activity.pathStack.isEmpty() ? null : activity.pathStack.getLast(), VpanApplication.getPassword()));
    }
}
