/*
 * Runs inside the upload service and turns broadcast commands into calls on that service. For each
 * intent it reads the flag and index, then looks up the queued bean that has the same id as the
 * bean sent. Delete and operate act only when the bean at the given index of the combined list has
 * the sent bean's id, so the list cannot have shifted since the sender read it. After changing
 * state, most cases rebuild the combined list and broadcast a refresh for the list view.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.calletec.vpan.R;

/**
 * 任务管理的广播接收者,接收状态,进度,删除,操作等广播,用于任务处理.
 */
public class FtpUploadReceiver extends BroadcastReceiver {
	final FtpUploadService uploadService;

	public FtpUploadReceiver(FtpUploadService service) {
		uploadService = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		FtpManagerBean indexBean = null;
		// The default of -1 matches no case, so an intent with no flag is ignored.
		int flag = intent.getIntExtra(FtpManagerService.FTP_FLAG, -1);
		int mIndex = intent.getIntExtra(FtpManagerService.FTP_INDEX, -1);
		
		FtpManagerBean upBean = null;
		FtpManagerBean queueBean = null;
		try {
			// If the bean extra is missing, upBean is null and the id comparison throws. The catch
			// swallows it and queueBean stays null. The loop looks for the queued instance held by
			// the service rather than the one decoded from the extras.
			upBean = (FtpManagerBean) intent.getSerializableExtra(FtpManagerService.PROGRESS_BEAN);
			for (FtpManagerBean bean : uploadService.uploadQueue)
				if(bean.get_id() == upBean.get_id()){
					queueBean = bean;
					break;
				}
		} catch (Exception e) {
			System.out.println("无FtpProgressBean");
		}
		
		switch (flag) {
		case FtpManagerService.FTP_STATUS:
			// queueBean may be null here when the bean is not queued; upLoadStatusManage then only
			// looks for a next task.
			uploadService.upLoadStatusManage(queueBean);
			uploadService.refreshUploadBean();			
			FtpManagerService.sendRefreshUIBroadCast(uploadService, 
					FtpUploadService.UPLOAD_REFRESH_RECEIVER,
					FtpUploadService.UPLOAD_REFRESH_LISTVIEW,
					queueBean);
			break;
		case FtpManagerService.FTP_REFRESH_UI:// 刷新UI
			FtpManagerService.sendRefreshUIBroadCast(uploadService, 
					FtpUploadService.UPLOAD_REFRESH_RECEIVER,
					FtpUploadService.UPLOAD_REFRESH_PROGRESS,
					queueBean);
			break;
		case FtpManagerService.FTP_DELETE_TASK: // 删除任务
			// With index -1 nothing is deleted, but the list is still rebuilt and refreshed.
			if (mIndex != -1) {
				try {
					if (mIndex < uploadService.mUuploadBeans.size())
						indexBean = uploadService.mUuploadBeans
									.get(mIndex);
				} catch (Exception e) {
					System.out.println("删除失败,请重试");
				}

				// Both beans must be present and share an id, otherwise the user sees a
				// delete-failed toast. For example, index 2 whose bean id differs from the sent id
				// is refused.
				if (upBean != null && indexBean != null
						&& upBean.get_id() == indexBean.get_id())
					uploadService.deleteUpload(indexBean);
				else
					Toast.makeText(
							context,
							uploadService.getString(R.string.delete_fail_try),
							Toast.LENGTH_LONG).show();
			}
			uploadService.refreshUploadBean();
			FtpManagerService.sendRefreshUIBroadCast(uploadService, 
					FtpUploadService.UPLOAD_REFRESH_RECEIVER,
					FtpUploadService.UPLOAD_REFRESH_LISTVIEW,
					queueBean);
			break;
		case FtpManagerService.FTP_TASK_OPERATE:// 主要对正在上传的进行操作
			try {
				if (mIndex < uploadService.mUuploadBeans.size())
					indexBean = uploadService.mUuploadBeans.get(mIndex);
			} catch (Exception e) {
				System.out.println("操作失败,请重试");
			}

			if (indexBean != null && upBean != null
					&& indexBean.get_id() == upBean.get_id()) {
				// Running or waiting tasks are paused. Failed or paused tasks are queued again.
				// Any other status only shows a toast. The status constants are shared with
				// downloads.
				if (indexBean.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_START
						|| indexBean.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_WAIT) {
					uploadService.stopUpload(indexBean);

					Toast.makeText(
							context,
							indexBean.getFileName()
									+ uploadService.getString(R.string.has_stow_away),
							Toast.LENGTH_SHORT).show();
				} else if (indexBean.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_FAILED|| 
						indexBean.getStatus() == FtpConfig.PROGRESS_DOWNLOAD_PAUSE) {
					uploadService.selectUpload(indexBean);

					Toast.makeText(
							context,
							indexBean.getFileName()
									+ uploadService.getString(R.string.join_task),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							context,
							uploadService.getString(R.string.is_not_upload_or_wait),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case FtpManagerService.FTP_TASK_CLEAN:
			// This locks the same monitor that the service's list methods use, so the clear cannot
			// interleave with them.
			synchronized (uploadService.mUuploadBeans) {
				uploadService.uploadedBeans.clear();
			}
			
			uploadService.refreshUploadBean();
			FtpManagerService.sendRefreshUIBroadCast(uploadService, 
					FtpUploadService.UPLOAD_REFRESH_RECEIVER,
					FtpUploadService.UPLOAD_REFRESH_LISTVIEW,
					queueBean);
			break;
		// Aborting stops the service, so no refresh is sent.
		case FtpManagerService.FTP_ALL_ABORT: // 退出上传队列
			uploadService.abortProgressTask();
			break;
		}
	}
}
