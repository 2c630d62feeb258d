/*
 * Copies the given files to target and path off the UI thread through FtpFileOperations.copyFiles,
 * then reports to the activity's handler. On success it clears the global selected paths and sends
 * 20, and otherwise it sends 21. Both codes dismiss the progress dialog and refresh the list.
 */
package cn.calletec.vpan.module.file;

import java.util.List;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.common.ftp.FtpFileOperations;

// 发送文件线程
final class FtpSendThread extends Thread {
	
	// 文件详情Activity
	final FileDetailActivity activity;
	
	// 发送到的目标
	private final String target;
	
	// 发送地址
	private final String path;
	
	// 需要发送的文件列表
	private final List files ;
	
	FtpSendThread(FileDetailActivity caller, String target, String path, List files) {
		this.activity = caller;
		this.target = target;
		this.path = path;
		this.files = files;
	}

	@Override
	public final void run() {
		// 发送文件
		boolean result = FtpFileOperations.copyFiles(target, path, files);
		if (result) {
			// 清除已选择文件
			GlobalState.clearSelectedPaths();
			// 操作成功
			activity.handler.sendEmptyMessage(20);
		} else {
			// 操作失败
			activity.handler.sendEmptyMessage(21);
		}
	}

}
