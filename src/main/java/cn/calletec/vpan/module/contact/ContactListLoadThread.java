/*
 * Lists the private contact folder on the FTP server and stores the file names, sorted by name, in
 * activity.selectedNames for the tabs. It posts 10 when it starts, 11 once the names are stored,
 * and 12 when connecting or listing fails or the listing is null. Once connected, the finally
 * block closes the connection and clears the busy flag multiSelect on every outcome.
 */
package cn.calletec.vpan.module.contact;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.jni.NativeClass;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ContactListLoadThread extends Thread {
    private String account;

    final RemoteContactActivity activity;


    public ContactListLoadThread(final RemoteContactActivity remoteContactActivity, final String path) {
        this.activity = remoteContactActivity;
        this.account = path;
    }


    @Override
    public final void run() {
        // Clearing first means that after a failure the names stay empty, so the next refresh
        // fetches the listing again instead of redownloading a tab.
        activity.selectedNames.clear();
        final Message loadMsg = activity.handler.obtainMessage(10);
        loadMsg.sendToTarget();
        final FtpControl ftp = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor), Integer
                .parseInt(NativeClass.PString(VpanApplication.scaleFactor)), NativeClass
                .UString(VpanApplication.scaleFactor), account);
        try {
            ftp.connect();
        } catch (final Exception e) {
            ftp.disconnect();
            activity.handler.obtainMessage(12).sendToTarget();
            return;
        }
        try {
            final String dir = FilePaths.buildPath("private", "contact");
            final FTPFile[] files = ftp.listFilesCreatingDirs(dir);

            if (null != files) {
                // Arrays.asList wraps the array, so sorting it sorts in place; names compare with
                // String.compareTo, e.g. "a#2" before "b#1".
                final List<FTPFile> ftpFiles = Arrays.asList(files);
                Collections.sort(ftpFiles, new FtpFileNameComparator(this));

                for (final FTPFile file : ftpFiles) {
                    activity.selectedNames.add(file.getName());
                }

                activity.handler.obtainMessage(11).sendToTarget();
            } else {
                activity.handler.obtainMessage(12).sendToTarget();
            }
        } catch (final Exception e) {
            activity.handler.obtainMessage(12).sendToTarget();
        } finally {
            ftp.disconnect();
            activity.multiSelect = false;
        }
    }
}
