/*
 * Reloads the audio list on a pull refresh by clearing the search and queuing an AudioLoadTask for
 * the activity's areaType.
 */
package cn.calletec.vpan.module.audio;

import cn.calletec.vpan.common.widget.OnRefreshListener;

import java.util.concurrent.Executors;

final class AudioListRefreshListener implements OnRefreshListener {
	final AudioListActivity activity;
	
	@Override
	public final void onRefresh() {
		activity.searchEdit.removeTextChangedListener(activity.textWatcher);
		activity.searchEdit.setText("");
		// A new single-thread executor replaces a missing or shut-down one, so loads still run one
		// at a time.
		if(activity.executor == null || activity.executor.isShutdown()) {
			activity.executor = Executors.newSingleThreadExecutor();
		}
		activity.executor.execute(new AudioLoadTask(activity, activity.areaType));
	}
	
	AudioListRefreshListener(AudioListActivity activity) {
		this.activity = activity;
	}
	
}
