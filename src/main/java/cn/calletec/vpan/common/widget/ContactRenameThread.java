/*
 * Background thread that renames one contact file on the FTP server and reports to the dialog's
 * handler. It first claims the dialog's busy flag under the dialog's lock, so two threads started
 * for one dialog cannot both run; the one that loses exits without posting anything. It then posts
 * 10, connects, renames inside the private contact folder and disconnects. Finally it posts 11
 * with the new name, or 12 on any failure.
 */
package cn.calletec.vpan.common.widget;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;

final class ContactRenameThread extends Thread {

    private String oldName;
    private String newName;
    private String userPath;
    final ContactNameChandeDialog dialog;

    public ContactRenameThread(ContactNameChandeDialog dialog, String oldName, String newName,
                               String userPath) {
        super();
        this.dialog = dialog;
        this.oldName = oldName;
        this.newName = newName;
        this.userPath = userPath;
    }

    @Override
    public final void run() {
        boolean claimed;
        // The check and the set happen together under the lock; the handler clears busy again on
        // 11 or 12.
        synchronized (dialog) {
            claimed = !dialog.busy;
            if (claimed) {
                dialog.busy = true;
            }
        }
        if (claimed) {
            dialog.handler.obtainMessage(10).sendToTarget();

            FtpControl ftpControl = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor),
                    Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                    NativeClass.UString(VpanApplication.scaleFactor), userPath);
            try {
                ftpControl.connect();
            } catch (Exception e) {
                e.printStackTrace();
                ftpControl.disconnect();
                dialog.handler.obtainMessage(12).sendToTarget();
                return;
            }

            // Both names sit in the same folder, so "old#1" becomes "new#1" under
            // buildPath("private", "contact"). The finally block disconnects even when the catch
            // returns.
            String oldPath = FilePaths.buildPath("private", "contact");
            try {
                ftpControl.getClient().rename(oldPath + File.separator + oldName,
                        oldPath + File.separator + newName);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.handler.obtainMessage(12).sendToTarget();
                return;
            } finally {
                ftpControl.disconnect();
            }

            Message msg = dialog.handler.obtainMessage(11);
            msg.obj = newName;
            msg.sendToTarget();
        }
    }
}
