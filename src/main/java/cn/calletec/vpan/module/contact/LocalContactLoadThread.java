/*
 * Lists the files in the folder built from "private" and "contact" on an FTP connection and turns
 * each into a LocalContactItem in activity.fileItems. Progress goes through activity.handler: 10
 * at start, 11 after listing, and 12 when connecting or transferring fails. Files are sorted by
 * name first. On those same paths the connection is closed and loading is cleared.
 */
package cn.calletec.vpan.module.contact;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.jni.NativeClass;

import it.sauronsoftware.ftp4j.FTPFile;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 加载本地联系人信息
 * 
 */
final class LocalContactLoadThread extends Thread {
    private String path;

    final LocalContactActivity activity;

    public LocalContactLoadThread(LocalContactActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        activity.handler.obtainMessage(10).sendToTarget();

        // The connection arguments come from NativeClass calls on VpanApplication.scaleFactor (the
        // second parsed as an int) and the path passed to the constructor.
        FtpControl control = new FtpControl(NativeClass
                .HString(VpanApplication.scaleFactor), Integer
                .parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                NativeClass.UString(VpanApplication.scaleFactor), path);

        try {
            control.connect();
        } catch (Exception e) {
            // After a failed connect the thread stops without touching fileItems.
            activity.loading = false;
            control.disconnect();
            activity.handler.obtainMessage(12).sendToTarget();

            return;
        }

        try {
            FTPFile[] ftpFiles = control
                    .listFilesCreatingDirs(FilePaths.buildPath(
                            "private",
                            "contact"));

            if (ftpFiles != null) {
                // ascending sorted
                List<FTPFile> ftpFileList = Arrays.asList(ftpFiles);
                Collections.sort(ftpFileList, new FileNameComparator(this));

                activity.fileItems.clear();
                int nSize = ftpFileList.size();
                for (int i = 0; i < nSize; ++i) {
                    FTPFile ftpFile = ftpFileList.get(i);
                    LocalContactItem item = new LocalContactItem(activity);
                    item.fileName = ftpFile.getName();

                    // 显示名称
                    String namePart = item.fileName.split("#")[0];
                    item.displayName = namePart;

                    int resId = -1;
                    // The icon is the R.drawable field named after the 1-based sorted position, so
                    // the third file uses icon_contact_local_3. If that field is missing,
                    // contact_cloud_local is used.
                    try {
                        Field field = R.drawable.class
                                .getDeclaredField("icon_contact_local_" + (i + 1));
                        resId = field.getInt(null);
                    } catch (Exception ignored) {
                    }
                    if (resId == -1) {
                        resId = R.drawable.contact_cloud_local;
                    }
                    item.iconRes = resId;

                    activity.fileItems.add(item);
                }
            }

            control.disconnect();

            activity.handler.obtainMessage(11).sendToTarget();
        } catch (FtpControl.FtpTransferException e) {
            control.disconnect();
            activity.handler.obtainMessage(12).sendToTarget();
        }

        activity.loading = false;
    }

}
