/*
 * Routes toolbar and bottom-bar clicks by view id. The actions are creating a folder, toggling
 * selection mode, selecting all, preparing a transfer or delete, marking for cut or copy, and
 * pasting. The transfer and delete buttons share activity.loading as a lock through attemptToLock,
 * so a press made while it is set does nothing. Credentials come from VpanApplication. The
 * "private" area needs isReady and a password, "public" needs a password, and any other area needs
 * none. When one is missing, a login or network dialog is shown and the lock is released.
 */
package cn.calletec.vpan.module.file;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.FolderNameDialog;

// 工具栏按钮监听器
final class ToolbarClickListener implements View.OnClickListener {
	
	// 文件详情Activity
	final FileDetailActivity activity;
	
	ToolbarClickListener(FileDetailActivity caller) {
		this.activity = caller;
	}

	/**
	 * Cases that end with break clear activity.loading at the bottom. Cases that return after
	 * starting PrepareTransferThread leave it set until the handler clears it. Cases that never
	 * take the lock return, so they leave a lock that a running transfer holds.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_topbar_add: // 新建文件夹
			// The folder goes under the built path plus fileType, plus the last pathStack entry if
			// there is one. For example, fileType "doc" with last entry "a" gives path + "/doc/a".
			String path = FilePaths.buildPath(activity.areaType, "file");
			new FolderNameDialog(activity, "新建文件夹", path
					+ "/" + activity.fileType + (activity.pathStack.isEmpty()? "" : "/" + activity.pathStack.getLast())).show();
			return;
		case R.id.common_topbar_edit: // 选择文件
			// pendingRefresh is true while selection mode is on. Entering the mode shows the
			// bottom bar and turns pull-to-refresh off on both views, and leaving reverses each
			// step.
			if (activity.pendingRefresh) {
				activity.pendingRefresh = false;
				activity.listAdapter.exitSelectionMode();
				activity.gridAdapter.exitSelectionMode();
				activity.bottomView.setVisibility(View.GONE);
				activity.moreButton.setImageResource(R.drawable.title_button_select);
				activity.listView.setRefreshEnabled(true);
				activity.gridView.setRefreshEnabled(true);
			} else {
				activity.pendingRefresh = true;
				activity.listAdapter.startSelectionMode();
				activity.gridAdapter.startSelectionMode();
				activity.bottomView.setVisibility(View.VISIBLE);
				activity.moreButton.setImageResource(R.drawable.title_button_finish);
				activity.listView.setRefreshEnabled(false);
				activity.gridView.setRefreshEnabled(false);
			}
			return;
		case R.id.ibt_select_all: // 全选
			// Both adapters toggle against the same list so their selections agree.
			activity.listAdapter.toggleSelectAll(activity.selectedFiles);
			activity.gridAdapter.toggleSelectAll(activity.selectedFiles);
			return;
		case R.id.ibt_delete:
		// Delete and download share this path. The pressed id is passed on so the two can be told
		// apart later.
		case R.id.ibt_download_local: // 提交下载队列
			// 加锁
			if (attemptToLock()) {
				// 检测是否有选择文件
				if (activity.gridAdapter.getSelectedCount() == 0 && activity.listAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.menu_select_zero), Toast.LENGTH_SHORT).show();
					activity.loading = false;
					return;
				}
				// In "private", a login dialog appears when the application is not ready, and a
				// network dialog when the password is null.
				if (activity.areaType.equals("private")) {
					if (VpanApplication.isReady) {
						activity.accessToken = VpanApplication.getPassword();
						if (activity.accessToken != null) {
							activity.ftpClient.setPassword(VpanApplication.getPassword());
							new PrepareTransferThread(activity, activity.areaType, 
									VpanApplication.getPassword(), v.getId()).start();
							return;
						} else {
							activity.networkDialog.show();
						}
					} else {
						activity.loginDialog.show();
					}
				} else if (activity.areaType.equals("public")) {
					activity.accessToken = VpanApplication.getPassword();
					if (activity.accessToken != null) {
						activity.ftpClient.setPassword(VpanApplication.getPassword());
						new PrepareTransferThread(activity, activity.areaType, 
								activity.accessToken, v.getId()).start();
						return;
					} else {
						activity.networkDialog.show();
					}
				} else {
					// Any area other than "private" and "public" starts without a password.
					new PrepareTransferThread(activity, activity.areaType, null, v.getId()).start();
					return;
				}
				// 已弹出对话框, 解锁
				break;
			}
			// This is reached only when the lock was already held, so the holder's flag is left
			// untouched.
			return;
		case R.id.ibt_upload_private: // 上传所选文件到私密区
			// 加锁
			if (attemptToLock()) {
				// 检测是否有选择文件
				if (activity.gridAdapter.getSelectedCount() == 0 && activity.listAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.menu_select_zero), Toast.LENGTH_SHORT).show();
					activity.loading = false;
					return;
				}
				// Uploading to the private area requires readiness and a password.
				if (VpanApplication.isReady) {
					activity.accessToken = VpanApplication.getPassword();
					if (activity.accessToken != null) {
						new PrepareTransferThread(activity, activity.areaType, activity.accessToken, v.getId()).start();
						return;
					} else {
						activity.networkDialog.show();
					}
				} else {
					activity.loginDialog.show();
				}
				// 已弹出对话框, 解锁
				break;
			}
			return;

		case R.id.ibt_upload_public: // 上传所选文件
			// 加锁
			if (attemptToLock()) {
				// 检测是否有选择文件
				if (activity.gridAdapter.getSelectedCount() == 0 && activity.listAdapter.getSelectedCount() == 0) {
					Toast.makeText(activity, activity.getString(R.string.menu_select_zero), Toast.LENGTH_SHORT).show();
					activity.loading = false;
					return;
				}
				// The public upload skips the isReady check and needs only a password.
				activity.accessToken = VpanApplication.getPassword();
				if (activity.accessToken != null) {
					new PrepareTransferThread(activity, activity.areaType, activity.accessToken, v.getId()).start();
					return;
				} else {
					activity.networkDialog.show();
				}
				// 已弹出对话框, 解锁
				break;
			}
			return;
		case R.id.ibt_cut: // 剪切所选文件
			// 检测是否有选择文件
			if (activity.gridAdapter.getSelectedCount() == 0 && activity.listAdapter.getSelectedCount() == 0) {
				Toast.makeText(activity, activity.getString(R.string.menu_select_zero), Toast.LENGTH_LONG).show();
			} else {
				activity.reportDirectory("cut");
			}
			return;
		case R.id.ibt_copy: // 复制所选文件
			// 检测是否有选择文件
			if (activity.gridAdapter.getSelectedCount() == 0 && activity.listAdapter.getSelectedCount() == 0) {
				Toast.makeText(activity, activity.getString(R.string.menu_select_zero), Toast.LENGTH_LONG).show();
			} else {
				activity.reportDirectory("copy");
			}
			return;
		case R.id.ibt_paste: // 粘贴所选文件
			// 检测是否有选择文件
			if (GlobalState.getSelectedPaths().size() == 0) {
				Toast.makeText(activity, activity.getString(R.string.not_selected), Toast.LENGTH_LONG).show();
				return;
			}
			// 显示进度对话框
			activity.progressDialog.show();
			// 设置新的目录名称
			GlobalState.setCurrentName("/media/" + activity.areaType + "/file/" + activity.fileType
					+ (activity.pathStack.isEmpty()? "" : "/" + activity.pathStack.getLast()));
			if (GlobalState.getCurrentTitle().equals("copy")) {
				activity.moveFiles(GlobalState.getCurrentPath(),
						GlobalState.getCurrentName(),
						GlobalState.getSelectedPaths());
			} else {
				activity.copyFiles(GlobalState.getCurrentPath(),
						GlobalState.getCurrentName(),
						GlobalState.getSelectedPaths());
			}
			return;
		default:
			return;
		}
		// 解锁
		activity.loading = false;
	}
	
	//加锁
	private boolean attemptToLock() {
		// This is called from onClick. It returns true only when it set the flag, and the caller
		// must then clear it or leave that to the handler.
		if (activity.loading) {
			return false;
		}
		activity.loading = true;
		return true;
	}

}
