/*
 * A watchdog thread for an upload task. Once per second it reads and then resets the task's byte
 * counter, and it counts consecutive seconds with no data. After 60 idle seconds it marks the task
 * cancelled and aborts the FTP data transfer.
 */
package cn.calletec.vpan.module.manager.business;

import android.util.Log;

/**
 * 类功能描述：传输速度检测
 */
public final class TransferMonitor extends Thread {
	final UploadTask task;

	public TransferMonitor(UploadTask uploadTask) {
		task = uploadTask;
	}

	// 每秒统计一次传输量，连续60秒无数据则中止传输
	@Override
	public final void run() {
		while (true) {
			// The loop ends without aborting once the task is stopped or its run has finished,
			// because UploadTask.run clears running on every exit.
			if (task.stopRequested || !task.running) return;

			Log.i("UPLOAD", "transferSumSize  :  " + task.bytesSinceTick + "   times ："
					+ task.stallCount);
			if (task.bytesSinceTick == 0) {
				task.stallCount++;
			} else {
				task.stallCount = 0;
			}
			if (task.stallCount >= 60) break;
			UploadTask.formatSpeed(task.bytesSinceTick);
			task.bytesSinceTick = 0;
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			// This is set before the abort so that UploadTransferListener.aborted routes the abort
			// to failed() instead of treating it as a pause.
			task.cancelled = true;
			task.ftpControl.getClient().abortCurrentDataTransfer(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
