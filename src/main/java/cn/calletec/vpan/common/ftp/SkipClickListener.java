package cn.calletec.vpan.common.ftp;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

import java.util.List;

/**
 * Skip button of the partial-failure dialog: it hands the undeleted items to the listener's
 * onPartialFailure and closes the dialog, the same callback that runs when confirm is false.
 */
final class SkipClickListener implements android.view.View.OnClickListener {

    final DeleteHandler handler;
    private final List<FtpDeleteItem> items;
    private final IAlertDialog dialog;

    SkipClickListener(DeleteHandler handler, List<FtpDeleteItem> items,
                      IAlertDialog dialog) {

        this.handler = handler;
        this.items = items;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        handler.controller.listener.onPartialFailure(items);

        dialog.dismiss();
    }

}
