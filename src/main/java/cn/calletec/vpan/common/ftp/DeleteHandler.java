/*
 * Bound to the looper of the thread that built the controller, it turns the delete thread's status
 * codes into UI: 0 shows the progress dialog, 1 and 3 close it and call the listener, and 2 closes
 * it and either reports the failed items or asks the user whether to retry or skip them.
 */
package cn.calletec.vpan.common.ftp;

import android.os.Handler;
import android.os.Message;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.widget.IAlertDialog;

import java.util.List;

final class DeleteHandler extends Handler {

    final FtpDeleteController controller;

    DeleteHandler(FtpDeleteController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive once the activity is finishing, or while no listener is set, are
        // dropped, so no dialog opens on a dying window and no callback runs.
        if (controller.activity.isFinishing()
                || controller.listener == null)
            return;

        switch (msg.what) {

            case 0: // 开始删除文件
            {
                // The progress dialog is optional, and a retry posts 0 again, so show() runs only
                // when the dialog is not already up.
                if (controller.progressDialog != null
                        && !controller.progressDialog.isShowing()) {
                    controller.progressDialog.show();
                }
                break;
            }
            case 1: // 全部删除成功
            {

                // msg.obj carries the list the thread was started with, which after a retry holds
                // only the items that failed before.
                List<FtpDeleteItem> items = null;
                if (msg.obj != null)
                    items = (List<FtpDeleteItem>) msg.obj;

                if (controller.progressDialog != null && controller.progressDialog.isShowing()) {
                    controller.progressDialog.dismiss();
                }
                controller.listener.onDeleteSucceeded(items);
                break;
            }
            case 2: // 部分删除失败
            {
                if (controller.progressDialog != null && controller.progressDialog.isShowing()) {
                    controller.progressDialog.dismiss();
                }

                List<FtpDeleteItem> failItems = (List<FtpDeleteItem>) msg.obj;
                // With confirm false the failed items go straight to the listener; otherwise a
                // dialog lets the user retry them or skip them.
                if (!controller.confirm) {
                    controller.listener.onPartialFailure(failItems);
                    break;
                }

                IAlertDialog dialog = new IAlertDialog(controller.activity);
                dialog.setMessageText(controller.activity
                        .getString(R.string.dialog_msg_delete_partial_failed));
                dialog.setTitleText(controller.activity
                        .getString(R.string.dialog_title_delete_warning));
                dialog.setPositiveText(controller.activity
                        .getString(R.string.btn_retry_failed));
                dialog.setNegativeText(controller.activity
                        .getString(R.string.btn_skip_failed));
                dialog.setPositiveListener(new RetryClickListener(this,
                        failItems, dialog));
                dialog.setNegativeListener(new SkipClickListener(this,
                        failItems, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                break;
            }
            case 3: // 连接失败
            {
                if (controller.progressDialog != null && controller.progressDialog.isShowing()) {
                    controller.progressDialog.dismiss();
                }
                controller.listener.onConnectFailed();

                break;
            }

        }
    }

}
