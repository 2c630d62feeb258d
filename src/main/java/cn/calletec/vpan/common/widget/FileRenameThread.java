/*
 * Background thread that renames one file or folder on the FTP server for the file rename dialog.
 * It claims the dialog's busy flag under the dialog's lock, posts 10, connects, then posts 11 with
 * the new name or 12 on failure. After a successful connect, it disconnects on every path. It also
 * writes the directory it renames in to dialog.extra, and the rename call then reads that value
 * back.
 */
package cn.calletec.vpan.common.widget;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.List;

final class FileRenameThread extends Thread {

    private String oldName;
    private String newName;
    private String userPath;
    private String folder;
    private String suffix;
    private String scope;
    private List<FileInfo> files;
    final FileNameChandeDialog dialog;

    public FileRenameThread(FileNameChandeDialog dialog, String oldName, String newName,
                            String userPath, String suffix, String folder, String scope, List<FileInfo> files) {
        super();
        this.dialog = dialog;
        this.oldName = oldName;
        this.newName = newName;
        this.userPath = userPath;
        this.suffix = suffix;
        this.folder = folder;
        this.scope = scope;
        this.files = files;
    }

    @Override
    public final void run() {
        boolean claimed;
        synchronized (dialog) {
            claimed = !dialog.busy;
            if (claimed) {
                dialog.busy = true;
            }
        }
        if (claimed) {
            dialog.handler.obtainMessage(10).sendToTarget();

            // The connection is built from three NativeClass values, the second parsed as an int,
            // plus userPath.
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

            // dialog.sizeText chooses the directory: buildPath("private" or "public", "file") +
            // "/" + folder + "/" + dateText. Any other value leaves dialog.extra as it was.
            if (dialog.sizeText.equals("private")) {
                dialog.extra = FilePaths.buildPath("private", "file") + File.separator + folder + File.separator + dialog.dateText;
            }
            if (dialog.sizeText.equals("public")) {
                dialog.extra = FilePaths.buildPath("public", "file") + File.separator + folder + File.separator + dialog.dateText;
            }

            try {
                // A null suffix renames the bare names. Otherwise the suffix is appended to both,
                // so "a" to "b" with ".txt" renames a.txt to b.txt in the same directory.
                if (suffix == null) {
                    ftpControl.getClient().rename(dialog.extra + File.separator + oldName,
                            dialog.extra + File.separator + newName);
                } else {
                    ftpControl.getClient().rename(
                            dialog.extra + File.separator + oldName + suffix,
                            dialog.extra + File.separator + newName + suffix);
                }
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
