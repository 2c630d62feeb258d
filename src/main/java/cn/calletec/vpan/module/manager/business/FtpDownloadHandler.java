/*
 * A Handler that switches the upload/download dialogs on messages: what 0 closes the progress
 * dialog and shows the tip dialog, and any other value shows the progress dialog.
 */
package cn.calletec.vpan.module.manager.business;

import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.module.main.MainMenuActivity;

/**
 *  下载进度对话框及提示对话框的显示
 */
 final class FtpDownloadHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		// The dismiss and tip-dialog steps run only while the main menu activity exists and is not
		// finishing. The progress dialog is made cancelable after it is dismissed, so a later show
		// of it can be cancelled.
		if (msg.what == 0) {
			if (MainMenuActivity.getInstance() != null&& !
					MainMenuActivity.getInstance().isFinishing()) {
				if (FtpDownloadService.mProgressDlg != null) {
					FtpDownloadService.mProgressDlg.dismiss();
					FtpDownloadService.mProgressDlg.setCancelable(true);
				}
				if(FtpDownloadService.mTipDlg != null && 
						!FtpDownloadService.mTipDlg.isShowing()){
					FtpDownloadService.mTipDlg.show();
				}
			}
		} else {
			if(FtpDownloadService.mProgressDlg != null){
				FtpDownloadService.mProgressDlg.show();
			}
		}
	}
}
