/*
 * When the list is pulled to refresh, clears the search box and reloads the folder on top of
 * pathStack, first checking login and password for the remote areas.
 */
package cn.calletec.vpan.module.file;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.OnRefreshListener;

final class FileDetailListRefreshListener implements OnRefreshListener {
	final FileDetailActivity activity;

	FileDetailListRefreshListener(FileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		// Detaching the watcher before clearing the text keeps the cleared box from starting a
		// search.
		activity.searchBox.removeTextChangedListener(activity.searchWatcher);
		activity.searchBox.setText("");
		
		// Private reloads only when VpanApplication.isReady and the password are both present,
		// otherwise showing the login or network dialog; public needs only the password.
		if ("private".equals(activity.areaType)) {
			if (VpanApplication.isReady) {
				activity.accessToken = VpanApplication.getPassword();
				
				if (activity.accessToken == null) {
					activity.networkDialog.show();
				} else {
					new FileListLoadThread(activity, activity.areaType, 
							(activity.pathStack.isEmpty() ? null : activity.pathStack.getLast()), 
							activity.accessToken).start();
				}
				
			} else {
				activity.loginDialog.show();
			}
		} else if ("public".equals(activity.areaType)) {
			activity.accessToken = VpanApplication.getPassword();
			
			if (activity.accessToken == null) {
				activity.networkDialog.show();
			} else {
				new FileListLoadThread(activity, activity.areaType,
						(activity.pathStack.isEmpty() ? null
								: activity.pathStack.getLast()),
						activity.accessToken).start();
			}
		} else {
			// The local area skips every check and reuses the stored accessToken.
			new FileListLoadThread(activity, activity.areaType,
					(activity.pathStack.isEmpty() ? null : activity.pathStack
							.getLast()), activity.accessToken).start();
		}
	}
}
