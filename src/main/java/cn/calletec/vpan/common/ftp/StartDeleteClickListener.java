package cn.calletec.vpan.common.ftp;

import android.view.View;

import java.util.List;

/**
 * OK button of the confirmation dialog: it starts a DeleteThread on the chosen items, whose
 * results come back through the controller's DeleteHandler, then closes the dialog.
 */
final class StartDeleteClickListener implements
        android.view.View.OnClickListener {

    final FtpDeleteController controller;
    private final List<FtpDeleteItem> items;

    StartDeleteClickListener(FtpDeleteController controller,
                             List<FtpDeleteItem> items) {
        this.controller = controller;
        this.items = items;
    }

    public final void onClick(View v) {

        new DeleteThread(controller, items).start();

        controller.dialog.dismiss();
    }

}
