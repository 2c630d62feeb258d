/*
 * Handles taps in the remote album list for the area named by activity.areaType. The activity's
 * running flag rejects taps while one is in progress. Screen-only actions clear the flag, while
 * delete and download return with it set once a SelectionCollectThread is started. Cut and copy
 * only record a mode through openAlbum. Paste then applies the shared selection held in
 * GlobalState with copyFiles or moveFiles.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.FolderNameDialog;

final class RemotePhotoAlbumClickListener implements OnClickListener {
	
	final RemotePhotoAlbumListActivity activity;
	
	RemotePhotoAlbumClickListener(RemotePhotoAlbumListActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View view) {
		if (!activity.running) {
			activity.running = true;
			switch (view.getId()) {
			case R.id.ibt_select_all:
				activity.albumAdapter.toggleSelectAll();
				break;
			case R.id.bt_newfolder:
				String folder;
				
				folder = FilePaths.buildPath(activity.areaType, "photo");

				// The new album goes under the area's photo path, inside the last pending album if
				// there is one; with pendingAlbums ending in "trip", the path is the photo path
				// plus "/trip".
				new FolderNameDialog(activity,
						"\u65b0\u5efa\u76f8\u518c", folder + (activity.pendingAlbums.isEmpty() ? "" : "/" + activity.pendingAlbums.getLast())).show();
				break;
			case R.id.bt_edit:
				if (activity.albumAdapter.isSelectMode()) {
					activity.albumAdapter.disableSelectMode();
					activity.bottomView.setVisibility(View.GONE);
					activity.backButton.setImageResource(R.drawable.icon_edit);
					activity.albumListView.setRefreshEnabled(true);
				} else {
					activity.albumAdapter.enableSelectMode();
					activity.bottomView.setVisibility(View.VISIBLE);
					activity.backButton.setImageResource(R.drawable.icon_cancel);
					activity.albumListView.setRefreshEnabled(false);
				}
				activity.running = false;
				return;
			case R.id.ibt_delete:
			case R.id.ibt_download_local:
				if (activity.albumAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.no_album_selected), Toast.LENGTH_SHORT).show();
				} else {
					// The private area needs VpanApplication.isReady and falls back to the login
					// dialog; other areas need only a stored password and fall back to the network
					// dialog. The FTP connector gets the password before the collecting thread
					// starts.
					if (activity.areaType.equals("private")) {
						if (VpanApplication.isReady) {
							activity.ftpConnector.setPassword(VpanApplication.getPassword());
							new SelectionCollectThread(activity, activity.areaType, VpanApplication.getPassword(), view.getId()).start();
							return;
						} else {
							activity.loginDialog.show();
						}
					} else {
						if (VpanApplication.getPassword() != null) {
							activity.ftpConnector.setPassword(VpanApplication.getPassword());
							new SelectionCollectThread(activity, activity.areaType, VpanApplication.getPassword(), view.getId()).start();
							return;
						} else {
							activity.networkDialog.show();
						}
					}
				}
				break;
			case R.id.ibt_cut:
				if (activity.albumAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.no_album_selected), Toast.LENGTH_LONG).show();
				} else if (activity.containsAlbum()) {
					Toast.makeText(activity, activity.getString(R.string.unsupported_operation), Toast.LENGTH_LONG).show();
				} else {
					activity.openAlbum("cut");
				}
				activity.running = false;
				return;
			case R.id.ibt_copy:
				if (activity.albumAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.no_album_selected), Toast.LENGTH_LONG).show();
				} else if (activity.containsAlbum()) {
					Toast.makeText(activity, activity.getString(R.string.unsupported_operation), Toast.LENGTH_LONG).show();
				} else {
					activity.openAlbum("copy");
				}
				activity.running = false;
				return;
			case R.id.ibt_paste:
				if (GlobalState.getSelectedPaths().size() == 0) {
					Toast.makeText(activity, activity.getString(R.string.no_selected_files), Toast.LENGTH_LONG).show();
				} else {
					activity.progressDialog.show();
					
					// The target is this area's photo directory, for example
					// "/media/private/photo"; a current title of "copy" copies, and any other
					// title moves.
					GlobalState.setCurrentName("/media/" + activity.areaType + "/photo");
					
					if (GlobalState.getCurrentTitle().equals("copy")) {
						activity.copyFiles(GlobalState.getCurrentPath(), GlobalState.getCurrentName(), GlobalState.getSelectedPaths());
					} else {
						activity.moveFiles(GlobalState.getCurrentPath(), GlobalState.getCurrentName(), GlobalState.getSelectedPaths());
					}
				}
				activity.running = false;
				return;
			default:
				break;
			}
			activity.running = false;
		}
	}

}
