/*
 * Runs one delete round in the background: it posts 0, deletes the items through a fresh
 * FtpControl built from the controller's settings, then posts 3 on a connection failure, 2 with
 * the failed subset, or 1 with the whole input list.
 */
package cn.calletec.vpan.common.ftp;

import android.os.Message;

import java.util.List;

final class DeleteThread extends Thread {

    final FtpDeleteController controller;
    private final List<FtpDeleteItem> items;

    DeleteThread(FtpDeleteController controller, List<FtpDeleteItem> items) {
        super();
        this.controller = controller;
        this.items = items;
    }

    public final void run() {

        controller.handler.obtainMessage(0).sendToTarget();

        FtpControl fc = new FtpControl(controller.host,
                controller.port, controller.username, controller.password);

        List<FtpDeleteItem> failItems;
        try {
            failItems = fc.deleteItems(items);
        } catch (FtpControl.FtpConnectException e) {
            e.printStackTrace();
            controller.handler.obtainMessage(3).sendToTarget();
            return;
        }

        // An empty failure list means every item was deleted, so the success message carries the
        // original items.
        if (failItems.size() > 0) {
            Message message = controller.handler.obtainMessage(2);
            message.obj = failItems;
            message.sendToTarget();
        } else {
            Message message = controller.handler.obtainMessage(1);
            message.obj = items;
            message.sendToTarget();
        }
    }

}
