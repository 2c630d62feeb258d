/*
 * Starts a full reload of the audio list with the same steps as the pull-refresh listener: the
 * search is cleared, then an AudioLoadTask is queued.
 */
package cn.calletec.vpan.module.audio;

import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

final class AudioListReloadListener implements OnRefreshListener {
	final AudioListActivity activity;
	
	@Override
	public final void onRefresh() {
		// Detaching the watcher first keeps the cleared text from starting a search thread over
		// the list being reloaded.
		activity.searchEdit.removeTextChangedListener(activity.textWatcher);
		activity.searchEdit.setText("");
		if(activity.executor == null || activity.executor.isShutdown()) {
			activity.executor = Executors.newSingleThreadExecutor();
		}
		activity.executor.execute(new AudioLoadTask(activity, activity.areaType));
	}
	
	AudioListReloadListener(AudioListActivity activity) {
		this.activity = activity;
	}

}
