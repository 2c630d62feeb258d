/*
 * Turns the grid's selected files into work for the action button whose id it is given, and stores
 * the results on FileDetailActivity. A delete yields device paths or FtpDeleteItem entries; a
 * transfer yields FtpManagerBean entries. It posts 10, waits 500 ms, rebuilds the lists from
 * scratch, then posts 12 with the action id in arg1 even when nothing was selected. Local files
 * become upload beans aimed at the public or private area, and remote files become download beans
 * into the category folder under fileDir.
 */
package cn.calletec.vpan.module.file;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class PrepareTransferThread extends Thread {
    final FileDetailActivity activity;
    private String password;
    private String account;
    private int actionType;

    public PrepareTransferThread(FileDetailActivity activity, String account, String password, int actionType) {
        this.activity = activity;
        this.password = password;
        this.account = account;
        this.actionType = actionType;
    }

    @Override
    public final void run() {
        // Thread.run with no Runnable does nothing, so this call has no effect here.
        super.run();

        activity.handler.obtainMessage(10).sendToTarget();
        
        try {
            Thread.sleep(500); 
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // All three lists are replaced with new ones on each run, so selections from an earlier
        // action never carry over.
        activity.managerBeans = new ArrayList<FtpManagerBean>();
        activity.deleteItems = new ArrayList<FtpDeleteItem>();
        activity.selectedNames = new ArrayList<String>();

        for (FileInfo fileInfo : activity.gridAdapter.getSelectedItems()) {
            if (actionType == R.id.ibt_delete) {
                // Local deletes need only the device paths; remote deletes need an FtpDeleteItem
                // under the account's folder for this category and the current subfolder.
                if (activity.areaType.equals("local")) {
                    activity.selectedNames.add(fileInfo.getFilePath());
                } else {
                    String remoteFolder = FilePaths.buildPath(account, "file" + File.separator + activity.fileType)
                            + (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast());
                    activity.deleteItems.add(new FtpDeleteItem(fileInfo.getFileName(), "", remoteFolder, false, fileInfo.getExtraInfo()));
                }
            } else {
                if (activity.areaType.equals("local")) {
                    FtpManagerBean bean = new FtpManagerBean();
                    bean.setFileName(fileInfo.getFileName());
                    // Only ibt_upload_public targets the public area; every other non-delete
                    // action on a local file targets the private area.
                    if (actionType == R.id.ibt_upload_public) {
                        bean.setRemoteFolderPath(FilePaths.buildPath("public",
                                "file" + File.separator + activity.fileType));
                    } else {
                        bean.setRemoteFolderPath(FilePaths.buildPath("private",
                                "file" + File.separator + activity.fileType));
                    }
                    // Local beans carry progress type 2 and remote ones type 1. Both kinds get
                    // file type 0 and the password from the constructor.
                    bean.setLocalFolderPath(fileInfo.getParentFolder());
                    bean.setProgressType(2);
                    bean.setFileType(0);
                    bean.setServerPwd(password);
                    activity.managerBeans.add(bean);
                } else {
                    // The local target mirrors the remote subfolder; for example, a pathStack top
                    // of "docs" gives fileDir/fileType/docs.
                    String localFolder = FilePaths.fileDir + File.separator + activity.fileType
                            + (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast());
                    // A selected name that would land outside fileDir/fileType after
                    // canonicalizing is skipped and gets no bean.
                    if (!isInside(new File(FilePaths.fileDir + File.separator + activity.fileType),
                            new File(localFolder, fileInfo.getFileName()))) {
                        continue;
                    }
                    FtpManagerBean bean = new FtpManagerBean();
                    bean.setFileName(fileInfo.getFileName());
                    // With extra info, the remote folder is the parent of absExtraPath; otherwise
                    // it is rebuilt from the account, category and current subfolder.
                    if (fileInfo.getExtraInfo() != null) {
                        bean.setRemoteFolderPath(PathUtil.getParentPath(fileInfo.getExtraInfo().absExtraPath));
                    } else {
                        bean.setRemoteFolderPath(FilePaths.buildPath(account, "file" + File.separator + activity.fileType)
                                + (activity.pathStack.isEmpty() ? "" : "/" + activity.pathStack.getLast()));
                    }
                    bean.setLocalFolderPath(localFolder);
                    bean.setProgressType(1);
                    bean.setFileType(0);
                    bean.setServerPwd(password);
                    activity.managerBeans.add(bean);
                }
            }
        }

        Message msg = activity.handler.obtainMessage(12);
        msg.arg1 = actionType;
        msg.sendToTarget();
    }

    private static boolean isInside(File base, File target) {
        try {
            // As in FileDownloadThread, the separator suffix keeps out prefix siblings. An
            // IOException counts as outside, so that file is skipped.
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
