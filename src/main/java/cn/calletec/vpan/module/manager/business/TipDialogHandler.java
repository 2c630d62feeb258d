/*
 * On message 0, picks the main menu activity for the current run mode. It shows FtpUploadService's
 * tip dialog if that activity exists and is not finishing, and the dialog exists but is hidden;
 * other messages are ignored.
 */
package cn.calletec.vpan.module.manager.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.module.main.MainMenuActivity;
import cn.calletec.vpan.module.main.MainMenuYYActivity;

/*
 * 主界面存在时显示进度提示框
 */
final class TipDialogHandler extends Handler {

    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            Activity ta;
            if (VpanApplication.isFirstRun) {
                ta = MainMenuYYActivity.getInstance();
            } else {
                ta = MainMenuActivity.getInstance();
            }
            if (ta != null && !ta.isFinishing())
                if (FtpUploadService.mTipDlg != null && !FtpUploadService.mTipDlg.isShowing()) {
                    FtpUploadService.mTipDlg.show();
                }
            return;
        }
    }//end of method
}
