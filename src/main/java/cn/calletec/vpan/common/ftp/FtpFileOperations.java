/*
 * Static helpers that copy, move and delete files on the server with Apache Commons Net, opening
 * fresh connections for each file. connectFtp reads the server settings each time and stores them
 * in static fields, and copyFile reuses those fields to open the upload connection, so the
 * download side must connect first. moveFiles renames files inside one media area and copies then
 * deletes across areas. The list methods stop at the first failure and return the last result.
 */
package cn.calletec.vpan.common.ftp;

import android.util.Log;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.TextFormatUtil;
import cn.calletec.vpan.jni.NativeClass;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.List;

/**
 * ftp 文件操作
 */
public final class FtpFileOperations {
    /**
     * Filled by every connectFtp call and shared by all methods of this class.
     */
    private static String host;
    private static String port;
    private static String username;
    private static String password;

    /**
     * Returns a logged-in client in binary mode, or null after disconnecting if the login is
     * refused; a non-numeric port makes Integer.parseInt throw NumberFormatException.
     */
    private static FTPClient connectFtp() throws IOException {
        host = NativeClass.HString(VpanApplication.scaleFactor);
        port = NativeClass.PString(VpanApplication.scaleFactor);
        username = NativeClass.UString(VpanApplication.scaleFactor);
        password = VpanApplication.getPassword();

        FTPClient ftpclient = new FTPClient();
        ftpclient.connect(host, Integer.parseInt(port));
        if (!ftpclient.login(username, password)) {
            ftpclient.disconnect();
            return null;
        }
        ftpclient.setFileType(FTP.BINARY_FILE_TYPE);
        return ftpclient;
    }

    /**
     * 上传文件的方法
     *
     * @param uploadUrl
     *            企业云盘服务器上文件夹路径, 如：/tmp/2222/aaa/
     * @param fileName
     *            上传的文件名，如：3.txt
     */
    private static boolean uploadStream(String host, int port,
                                        String username, String password, String uploadUrl, String fileName,
                                        InputStream inputStream) {
        boolean flag = false;
        FTPClient fclient = new FTPClient();
        // Unlike the other helpers, this one sets UTF-8 control encoding, passes names unconverted
        // and uses passive mode.
        fclient.setControlEncoding("UTF-8");
        try {
            fclient.connect(host, port);
            fclient.login(username, password);
            fclient.enterLocalPassiveMode();
            fclient.setFileType(FTP.BINARY_FILE_TYPE);
            // The reply code checked here comes from setFileType, the last command sent. On a
            // positive reply the store sequence runs, and flag becomes true once it finishes
            // without an IOException.
            if (FTPReply.isPositiveCompletion(fclient.getReplyCode())) {
                fclient.changeWorkingDirectory(uploadUrl);
                fclient.storeFile(fileName, inputStream);
                // The stream is closed here only on this path; copyFile closes it itself when the
                // upload returns false.
                inputStream.close();
                fclient.logout();
                flag = true;
            } else {
                fclient.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // A connection that is still open is closed here in every case.
            if (fclient.isConnected()) {
                try {
                    fclient.disconnect();
                } catch (IOException e) {
                }
            }
        }
        return flag;
    }

    /**
     * Joins folder and name with exactly one slash, so /a or /a/ with x.txt both give /a/x.txt. It
     * converts the path from UTF-8 to ISO-8859-1 through TextFormatUtil and returns the server's
     * delete result; a refused login gives false.
     */
    private static boolean deleteFile(String filePath, String fileName) {
        boolean flag = false;
        String path = filePath + (filePath.endsWith("/") ? "" : "/")
                + fileName;
        FTPClient fclient = null;
        try {
            fclient = connectFtp();
            if (fclient != null) {
                flag = fclient.deleteFile(TextFormatUtil.convertCharset(path, "UTF-8",
                        "ISO-8859-1"));
                fclient.disconnect();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fclient != null && fclient.isConnected()) {
                try {
                    fclient.disconnect();
                } catch (IOException e) {
                }
            }
        }
        return flag;
    }

    /**
     * Copies one file through the device: a download stream opened on one connection is fed to
     * uploadStream, which opens a second connection with the settings connectFtp has just stored.
     * Any exception is printed and gives false.
     */
    private static boolean copyFile(String sourceFolder, String targetFolder,
                                    String fileName) {
        InputStream inputStream = null;
        String sourcePath = "";
        // Same single-slash join as deleteFile.
        if (sourceFolder.endsWith("/")) {
            sourcePath = sourceFolder + fileName;
        } else {
            sourcePath = sourceFolder + "/" + fileName;
        }
        FTPClient fclient = null;
        boolean flag = false;
        try {
            fclient = connectFtp();
            if (fclient != null) {
                inputStream = fclient.retrieveFileStream(TextFormatUtil.convertCharset(
                        sourcePath, "UTF-8", "ISO-8859-1"));
                flag = uploadStream(host, Integer.parseInt(port), username,
                        password, targetFolder, fileName, inputStream);
                // After a failed upload the stream may still be open, so it is closed here.
                if (!flag && inputStream != null) {
                    inputStream.close();
                }
                fclient.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (fclient != null) {
                try {
                    fclient.disconnect();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Copies files one by one and stops at the first failure. For a, b and c with b failing, a
     * stays copied, c is not tried and the result is false; an empty list returns false.
     */
    public static boolean copyFiles(String sourceFolder, String targetFolder,
                                    List<String> fileNames) {
        boolean flag = false;
        int len = fileNames.size();
        for (int i = 0; i < len; i++) {
            String next = fileNames.get(i);
            flag = copyFile(sourceFolder, targetFolder, next);
            if (!flag) {
                break;
            }
        }
        return flag;

    }

    /**
     * Same stop-at-first-failure loop as copyFiles; an empty list also returns false.
     */
    private static boolean deleteFiles(String filePath, List<String> fileNames) {
        boolean flag = false;
        int len = fileNames.size();
        for (int i = 0; i < len; i++) {
            String next = fileNames.get(i);
            flag = deleteFile(filePath, next);
            if (!flag) {
                break;
            }
        }

        return flag;

    }

    // 移动单个文件
    private static boolean moveFile(String sourcefilePath, String toSavePath) {
        boolean flag = false;
        FTPClient fclient = null;
        try {
            fclient = connectFtp();
            if (fclient != null) {
                // The result of this rename is what the method returns; the thumbnail step below
                // runs whether or not it succeeded and never changes the result.
                flag = fclient.rename(TextFormatUtil.convertCharset(sourcefilePath,
                        "UTF-8", "ISO-8859-1"), TextFormatUtil.convertCharset(
                        toSavePath, "UTF-8", "ISO-8859-1"));
                String lowerCase = sourcefilePath.toLowerCase();
                // Only names ending in jpg, jpeg, png or bmp, checked in any letter case, have
                // their thumbnail moved too.
                if (lowerCase.endsWith(".jpg") || lowerCase.endsWith(".jpeg")
                        || lowerCase.endsWith(".png")
                        || lowerCase.endsWith(".bmp")) {
                    // 移动原文件的缩略图

                    StringBuffer buffer = new StringBuffer("/media/");
                    StringBuffer toSave = new StringBuffer("/media/");
                    if (!VpanApplication.isFirstRun) {
                        buffer.append("private/photo_small");
                        toSave.append("private/photo_small");
                    } else {
                        buffer.append("public/photo_small");
                        toSave.append("public/photo_small");
                    }
                    // Strips the extension, drops the first /media/ and the first /photo, then
                    // adds the photo_small prefix and _small.JPG. So /media/public/02/photo/a.jpg
                    // gives /media/public/photo_small/public/02/a_small.JPG when isFirstRun.
                    String substring = sourcefilePath.substring(0,
                            sourcefilePath.lastIndexOf("."));
                    substring = substring.replaceFirst("/media/", "/");
                    substring = substring.replaceFirst("/photo", "");
                    buffer.append(substring);
                    buffer.append("_small.JPG");
                    String toSaveValue = toSavePath.substring(0,
                            toSavePath.lastIndexOf("."));
                    toSaveValue = toSaveValue.replaceFirst("/media/", "/");
                    toSaveValue = toSaveValue.replaceFirst("/photo", "");
                    toSave.append(toSaveValue);
                    toSave.append("_small.JPG");

                    Log.e("KK", buffer.toString());
                    Log.e("KK", toSave.toString());
                    FTPClient fftp = null;
                    try {
                        // The thumbnail rename uses its own connection, and its errors are
                        // ignored.
                        fftp = connectFtp();
                        if (fftp != null) {
                            fftp.rename(TextFormatUtil.convertCharset(buffer
                                            .toString(), "UTF-8", "ISO-8859-1"),
                                    TextFormatUtil.convertCharset(
                                            toSave.toString(), "UTF-8",
                                            "ISO-8859-1"));
                        }
                    } catch (Exception e2) {
                    } finally {
                        if (fftp != null) {
                            try {
                                fftp.disconnect();
                            } catch (IOException e3) {
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fclient != null) {
                try {
                    fclient.disconnect();
                } catch (IOException e) {
                }
            }
        }
        return flag;
    }

    /**
     * Source and target count as the same area when both contain /media/public or both contain
     * /media/private; then each file is renamed. Otherwise all files are copied, and the sources
     * are deleted only if every copy succeeded, so /media/public/02/ to /media/private/03/ goes
     * through copy and delete.
     */
    public static boolean moveFiles(String sourceFolder, String targetFolder,
                                    List<String> fileNames) {
        boolean flag = false;
        int indexOf = sourceFolder.indexOf("/media/public");
        int targetIndexOf = targetFolder.indexOf("/media/public");

        int privateOf = sourceFolder.indexOf("/media/private");
        int targetPrivateOf = targetFolder.indexOf("/media/private");
        boolean isSameFolder = (indexOf >= 0 && targetIndexOf >= 0) || (privateOf >= 0 && targetPrivateOf >= 0);
        if (!isSameFolder) {
            flag = copyFiles(sourceFolder, targetFolder, fileNames);
            if (!flag) {
                return flag;
            }
            boolean deleteFiles = deleteFiles(sourceFolder, fileNames);
            return deleteFiles;
        } else {
            int len = fileNames.size();
            // Each folder gets one trailing slash, so folder plus name forms a full path.
            sourceFolder = sourceFolder
                    + (sourceFolder.endsWith("/") ? "" : "/");
            targetFolder = targetFolder
                    + (targetFolder.endsWith("/") ? "" : "/");
            for (int i = 0; i < len; i++) {
                flag = moveFile(sourceFolder + fileNames.get(i), targetFolder
                        + fileNames.get(i));
                // The loop stops at the first failed rename; files moved before it stay moved.
                if (!flag) {
                    break;
                }
            }
            return flag;
        }
    }

}
