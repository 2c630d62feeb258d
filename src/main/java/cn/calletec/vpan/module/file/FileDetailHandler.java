/*
 * Turns message codes sent by background threads into UI changes on the file detail activity,
 * reading and writing the activity's fields directly. Listing codes (0 to 4) drive the progress
 * dialog, both adapters and the pull-to-refresh state. Transfer codes (12, 20, 21) start a
 * service, a delete confirmation or a refresh. Several cases clear activity.loading, the flag
 * ToolbarClickListener sets as a lock, so those codes end a locked operation.
 */
package cn.calletec.vpan.module.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

// 文件列表消息处理器
final class FileDetailHandler extends Handler {

	// 文件列表Activity
	final FileDetailActivity activity;

	/**
	 * A Handler built without a Looper binds to the Looper of the thread that constructs it, and
	 * the view calls below need that thread to be the UI thread.
	 */
	FileDetailHandler(FileDetailActivity caller) {
		this.activity = caller;
	}

	/**
	 * Only arg0.what selects the branch. arg1 is read only by code 12, and obj only by code 1001,
	 * through toString, so obj must be non-null there.
	 */
	@Override
	public final void handleMessage(Message arg0) {
		// 检测Activity状态
		if (activity.isFinishing()) {
			// Once the activity is finishing, every message is dropped, so no dialog or toast is
			// shown on a screen being torn down.
			return;
		}

		switch (arg0.what) {
		case 0: // 列表均未加载时显示进度对话框, 并通知适配器
			// During a pull refresh on either view the dialog is not shown. Selection is cleared
			// in both adapters in every case.
			if (!activity.gridView.isRefreshing() && !activity.listView.isRefreshing()) {
				activity.progressDialog.show();
			}
			activity.gridAdapter.clearSelection();
			activity.listAdapter.clearSelection();
			break;
		case 1: // 获取文件列表顺利
			// 取消显示向前箭头, 显示新的文件列表
			activity.prevIcon.setVisibility(View.GONE);
			// 取消进度对话框
			activity.progressDialog.dismiss();
			// 更新文件显示列表
			activity.listAdapter.setItems(activity.fileInfos);
			// Both adapters get the same list, so switching view mode shows the same items.
			activity.gridAdapter.setItems(activity.fileInfos);
			activity.gridView.finishRefresh(true);
			activity.listView.finishRefresh(true);
			// The search watcher is attached only after a successful load.
			activity.searchBox.addTextChangedListener(activity.searchWatcher);
			// Clearing loading releases the lock taken in ToolbarClickListener.
			activity.loading = false;
			break;
		case 2: // 获取文件列表遇错
			activity.prevIcon.setVisibility(View.GONE);
			// 取消进度对话框
			activity.progressDialog.dismiss();
			// 提示加载失败
			Toast.makeText(activity,
					activity.getString(R.string.file_detail_load_error),
					Toast.LENGTH_SHORT).show();
			// Failure is reported to both views, and the adapters keep their previous items.
			activity.gridView.finishRefresh(false);
			activity.listView.finishRefresh(false);
			activity.loading = false;
			break;
		case 3: // 获取前一页的文件
			// This is the same as code 1, except that it shows the previous arrow and does not
			// attach the search watcher. Code 4 differs only in showing the next arrow.
			activity.prevIcon.setVisibility(View.VISIBLE);
			// 取消进度对话框
			activity.progressDialog.dismiss();
			activity.listAdapter.setItems(activity.fileInfos);
			activity.gridAdapter.setItems(activity.fileInfos);
			activity.gridView.finishRefresh(true);
			activity.listView.finishRefresh(true);
			activity.loading = false;
			break;
		case 4: // 获取后一页文件
			activity.nextIcon.setVisibility(View.VISIBLE);
			// 取消进度对话框
			activity.progressDialog.dismiss();
			activity.listAdapter.setItems(activity.fileInfos);
			activity.gridAdapter.setItems(activity.fileInfos);
			activity.gridView.finishRefresh(true);
			activity.listView.finishRefresh(true);
			activity.loading = false;
			break;
		case 10:
		case 1000:
			// These codes only show the dialog. A later code such as 12, 20, 21, 1001 or 1002
			// dismisses it.
			activity.progressDialog.show();
			break;
		// arg1 holds the id of the button that started the work. A non-delete id starts the
		// download or upload service by area type, the delete id hands on deleteItems or
		// selectedNames instead, and then the lock is released.
		case 12:
			// 取消进度对话框
			activity.progressDialog.dismiss();

			if (arg0.arg1 != R.id.ibt_delete) {
				// 根据区域类型启动不同的服务
				if (!activity.areaType.equals("local")) {
					FtpDownloadService.startService(activity,
							activity.managerBeans, activity.progressDialog,
							activity.downloadPromptDialog);
				} else {
					FtpUploadService.startService(activity,
							activity.managerBeans, activity.progressDialog,
							activity.uploadPromptDialog);
				}
			} else {
				if (!activity.areaType.equals("local")) {
					activity.ftpClient.showConfirmDialog(activity.deleteItems);
				} else {
					activity.ftpTransfer.showConfirmDialog(activity.selectedNames);
				}
			}
			activity.loading = false;
			break;
		// Success and failure take the same UI path. They differ only in that the send and receive
		// threads clear the global selected paths before sending 20.
		case 20: // 文件操作成功
			// 取消进度对话框
			activity.progressDialog.dismiss();
			// 刷新当前文件列表
			activity.refresh();
			break;
		case 21: // 文件操作失败
			// 取消进度对话框
			activity.progressDialog.dismiss();
			// 刷新当前文件列表
			activity.refresh();
			break;
		case 100: // 获取查询文件
			// An empty result shows a toast, and the adapters are still set to the empty list.
			if (activity.fileInfos.size() == 0) {
				Toast.makeText(activity,
						activity.getString(R.string.no_search_files),
						Toast.LENGTH_SHORT).show();
			}
			// 更新文件显示列表
			activity.listAdapter.setItems(activity.fileInfos);
			activity.gridAdapter.setItems(activity.fileInfos);
			break;
		case 1001: // 进入目录
			// 取消进度对话框
			activity.progressDialog.dismiss();
			// 打开文件目录
			FileDetailActivity.openFile(activity, activity, arg0.obj
					.toString(), activity.fileType);
			break;
		case 1002: // 目录尚未缓冲
			// 取消进度对话框
			activity.progressDialog.dismiss();
			// 弹出Toast提示
			Toast.makeText(activity,
					activity.getString(R.string.directory_cached_error),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
