/*
 * Cancel button handler of the delete confirmation dialog; it only closes controller.dialog, so
 * nothing is deleted.
 */
package cn.calletec.vpan.common.ftp;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

    final FtpDeleteController controller;

    CancelClickListener(FtpDeleteController controller) {
        this.controller = controller;
    }

    public final void onClick(View arg0) {
        controller.dialog.dismiss();
    }

}
