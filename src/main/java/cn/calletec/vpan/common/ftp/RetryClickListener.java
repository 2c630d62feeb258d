package cn.calletec.vpan.common.ftp;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

import java.util.List;

/**
 * Retry button of the partial-failure dialog: it starts a new DeleteThread on only the failed
 * items, so a successful retry reports just those items to onDeleteSucceeded.
 */
final class RetryClickListener implements android.view.View.OnClickListener {

    final DeleteHandler handler;
    private final List<FtpDeleteItem> items;
    private final IAlertDialog dialog;

    RetryClickListener(DeleteHandler handler, List<FtpDeleteItem> items,
                       IAlertDialog dialog) {

        this.handler = handler;
        this.items = items;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        // 重新删除失败的文件
        new DeleteThread(handler.controller, items).start();

        dialog.dismiss();
    }

}
