/*
 * Deletes finished progress tasks off the UI thread and reports through the activity's handler. It
 * posts message 0 before the work, 1 once the database purge and both clean broadcasts succeed,
 * and 2 if any step throws.
 */
package cn.calletec.vpan.module.manager;

import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class CleanTasksThread extends Thread {
	final FtpProgressManagerFragmentActivity activity;

	private CleanTasksThread(FtpProgressManagerFragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only reaches the private constructor.
	 */
	CleanTasksThread(FtpProgressManagerFragmentActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void run() {
		try {
			this.activity.handler.obtainMessage(0).sendToTarget();
			// 清除数据库里的完成的 进度任务
			this.activity.dbUtil.deleteFinishedProgressTask();
			// 发送上传 清除进度条 的广播
			FtpUploadService
					.sendTaskCleanBroadCast(this.activity,
							"cn.calletec.vpan.progress.upload");
			// 发送下载 清除进度条 的广播
			FtpDownloadService.sendTaskCleanBroadCast(this.activity,
					"cn.calletec.vpan.progress.download");
			this.activity.handler.obtainMessage(1).sendToTarget();
		} catch (Exception e) {
			this.activity.handler.obtainMessage(2).sendToTarget();
		}
	}
}
