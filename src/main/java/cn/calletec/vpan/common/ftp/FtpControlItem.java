/*
 * Serializable value holder for one transfer or delete target: a file name, its local parent
 * folder and its remote folder, set through the constructor or the setters.
 */
package cn.calletec.vpan.common.ftp;

import java.io.Serializable;

/**
 * 用于封装FTP上传下载的文件信息
 */
public class FtpControlItem implements Serializable {
    /**
     * Java serialization compares this value when an instance is read back; a mismatch makes
     * deserialization fail.
     */
    private static final long serialVersionUID = 1L;

    private String fileName; // 文件名, 例如 test.jpeg
    private String localFolderPath; // 文件的本地父路径, 例如 /mnt/sdcard/photos
    private String remoteFolderPath; // 文件的远程路径, 例如 /media/public/02/图片/

    /**
     * Leaves all three fields null until the setters are called.
     */
    public FtpControlItem() {

    }

    public FtpControlItem(String fileName, String localFolderPath,
                              String remoteFolderPath) {
        this.fileName = fileName;
        this.localFolderPath = localFolderPath;
        this.remoteFolderPath = remoteFolderPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalFolderPath() {
        return localFolderPath;
    }

    public String getRemoteFolderPath() {
        return remoteFolderPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLocalFolderPath(String localFolderPath) {
        this.localFolderPath = localFolderPath;
    }

    public void setRemoteFolderPath(String remoteFolderPath) {
        this.remoteFolderPath = remoteFolderPath;
    }

    @Override
    public String toString() {
        // Shows all three fields, including null ones.
        return "FtpControlItem [fileName=" + fileName + ", localFolderPath="
                + localFolderPath + ", remoteFolderPath=" + remoteFolderPath
                + "]";
    }

}
