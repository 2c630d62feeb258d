/*
 * Loads the entries of one category folder for FileDetailActivity, either from the local database
 * or from the FTP server, and leaves them in activity.selectedFiles and activity.fileInfos. It
 * posts 0 before starting, then 1 when entries were found, 4 for an empty local result, 3 for an
 * empty or fully filtered remote folder, and 2 when connecting, listing or anything else fails.
 * Remote directories become FileInfo items flagged as folders, which FileItemClickListener uses to
 * descend into them.
 */
package cn.calletec.vpan.module.file;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.ftp.FtpControl.FtpTransferException;
import cn.calletec.vpan.common.util.PathUtil;
import cn.calletec.vpan.entity.ExtraFileInfo;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.entity.FileType;
import cn.calletec.vpan.jni.NativeClass;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.Collections;

final class FileListLoadThread extends Thread {
    final FileDetailActivity activity;
    private String password;
    private String scope;
    private String subPath;
    
    /**
     * areaType is "local" or the remote area passed to FilePaths.buildPath; path is relative to
     * the category folder and is null for its root.
     */
    public FileListLoadThread(FileDetailActivity activity,  String areaType, String path, String password) {
        this.activity = activity;
        this.password = password;
        this.scope = areaType;
        subPath = path;
    }

    @Override
    public final void run() {
        try {
            activity.handler.obtainMessage(0).sendToTarget();
            final String areaType = scope;
            final String pathToRead = subPath;
            // Both lists are emptied before loading, so every failure path leaves them empty.
            activity.fileInfos.clear();
            activity.selectedFiles.clear();

            if ("local".equals(scope)) {
                // The local branch replaces selectedFiles with the list the database returns,
                // sorts it by pinyin first letter and copies it into fileInfos.
                activity.selectedFiles = activity.dbUtil.queryFile(
                        activity.fileType, false);
                if (activity.selectedFiles.size() > 0) {
                    Collections.sort(activity.selectedFiles,
                            new PinyinComparator(this));
                    activity.fileInfos.addAll(activity.selectedFiles);
                    activity.handler.obtainMessage(1).sendToTarget();
                } else {
                    activity.handler.obtainMessage(4).sendToTarget();
                }
            } else {
                // A PString value that is not a number throws NumberFormatException, which the
                // outer catch turns into message 2.
                FtpControl client = new FtpControl(NativeClass.HString(VpanApplication.scaleFactor),
                        Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
                        NativeClass.UString(VpanApplication.scaleFactor),
                        password);
                try {
                    client.connect();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    activity.handler.obtainMessage(2).sendToTarget();
                    client.disconnect();
                    return;
                }
                String baseFilePath = FilePaths.buildPath(areaType, "file" + File.separator + activity.fileType);
                // With path "docs/2020", the listing reads the area's file/fileType folder plus
                // "/docs/2020".
                if (pathToRead != null) {
                    baseFilePath += "/" + pathToRead;
                }
                FTPFile[] files;

                try {
                    files = client.listFilesCreatingDirs(baseFilePath);
                    if (files != null && files.length > 0) {
                        for (FTPFile file : files) {
                            if (file.getType() == FTPFile.TYPE_DIRECTORY) {
                                // The directory named "]sys[" is never listed. Every other
                                // directory becomes a folder item with an ExtraFileInfo flag, a
                                // modified date of 0 when the server gives none, and a path of
                                // MediaHead(...) plus base, separator and name.
                                if (!file.getName().equals("]sys[")) {
                                    FileInfo info = new FileInfo();
                                    info.setFileName(file.getName());
                                    info.setFilePath(NativeClass.MediaHead(VpanApplication.scaleFactor) + baseFilePath + File.separator
                                            + info.getFileName());
                                    info.setFileDate(file.getModifiedDate() == null ? 0
                                            : file.getModifiedDate().getTime());
                                    info.setFileType(activity.fileType);
                                    info.setFileSize(file.getSize());
                                    info.setExtraInfo(new ExtraFileInfo());
                                    info.getExtraInfo().setIsFolder(true);
                                    activity.selectedFiles.add(info);
                                }
                            } else {
                                String fileName = file.getName();
                                // Regular files whose names contain no dot are skipped altogether.
                                if (fileName.indexOf(".") != -1) {
                                    // The extension is upper-cased and then lower-cased again for
                                    // each check, so matching ignores case; for example,
                                    // "Report.PDF" is compared as "pdf".
                                    String ext = PathUtil.getExtension(fileName)
                                            .toUpperCase();
                                    
                                    // For the six categories tested here, a file is kept only if
                                    // its extension is in that category's list; any other category
                                    // keeps every file with a dot in its name.
                                    if (activity.fileType.equals(FileType.APK.fileCategory) &&
                                            !FileType.getApkExtensions().contains(ext.toLowerCase())) {
                                        continue;
                                    }
                                    
                                    if (activity.fileType.equals(FileType.PPT.fileCategory) &&
                                            !FileType.getPPTExtensions().contains(ext.toLowerCase())) {
                                        continue;
                                    }
                                    
                                    if (activity.fileType.equals(FileType.PDF.fileCategory) &&
                                            !FileType.getPdfExtensions().contains(ext.toLowerCase())) {
                                        continue;
                                    }
                                    
                                    if (activity.fileType.equals(FileType.WORD.fileCategory) &&
                                            !FileType.getWordExtensions().contains(ext.toLowerCase())) {
                                        continue;
                                    }
                                    
                                    if (activity.fileType.equals(FileType.EXCEL.fileCategory) &&
                                            !FileType.getExcelExtensions().contains(ext.toLowerCase())) {
                                        continue;
                                    }
                                    
                                    if (activity.fileType.equals(FileType.TXT.fileCategory) &&
                                            !FileType.getTxtExtensions().contains(ext.toLowerCase())) {
                                        continue;
                                    }
                                    
                                    // Plain files get no ExtraFileInfo, which is how
                                    // FileItemClickListener tells them apart from folders.
                                    FileInfo info = new FileInfo();
                                    info.setFileName(file.getName());
                                    info.setFilePath(NativeClass.MediaHead(VpanApplication.scaleFactor) + baseFilePath + File.separator + info.getFileName());
                                    info.setFileDate(file.getModifiedDate() == null ? 0
                                            : file.getModifiedDate().getTime());
                                    info.setFileType(activity.fileType);
                                    info.setFileSize(file.getSize());
                                    activity.selectedFiles.add(info);
                                }
                            }
                        }

                        // Folders and files are sorted together by the pinyin of their full names.
                        // fileInfos is cleared again before the copy, so it holds only this
                        // result.
                        Collections.sort(activity.selectedFiles,
                                new FileNameComparator(this));
                        activity.fileInfos.clear();

                        activity.fileInfos.addAll(activity.selectedFiles);
                        if (activity.fileInfos.size() > 0) {
                            activity.handler.obtainMessage(1).sendToTarget();
                        } else {
                            activity.handler.obtainMessage(3).sendToTarget();
                        }
                    } else {
                        activity.handler.obtainMessage(3).sendToTarget();
                    }
                } catch (FtpTransferException e) {
                    // FtpTransferException posts 2. Any other exception from the listing still
                    // disconnects in the finally block and then reaches the outer catch, which
                    // also posts 2.
                    e.printStackTrace();
                    activity.handler.obtainMessage(2).sendToTarget();
                } finally {
                    client.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.obtainMessage(2)
                    .sendToTarget();
        }
    }
}
