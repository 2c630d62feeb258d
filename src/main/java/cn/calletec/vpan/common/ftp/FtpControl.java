/*
 * Wraps one ftp4j FTPClient and stored credentials to delete, list and create directories on the
 * server. deleteItems opens its own connection, deletes each item, collects the ones that fail and
 * disconnects. The listing methods do not connect; the caller must call connect first, and they
 * leave the connection open. Connection errors in deleteItems become FtpConnectException and
 * listing errors become FtpTransferException, each keeping a reference to this object.
 */
package cn.calletec.vpan.common.ftp;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.PathUtil;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPFile;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;
import it.sauronsoftware.ftp4j.FTPListParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @comment 公共的FTP操作类
 */
public final class FtpControl {

    protected long timeout = 0;
    private FTPClient client;
    private String host;
    private int port;
    private String username;
    private String password;
    private boolean aborted = false;
    private int retries = 0;

    public FtpControl(String host, int port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        // The client is created once and reused across connect and disconnect calls.
        client = new FTPClient();
    }

    /**
     * Recursively deletes parent/dir: it enters the directory, deletes plain files by relative
     * name, recurses into subdirectories, then steps back to parent and removes dir after its
     * listed entries are gone. Any FTP error propagates and leaves already deleted entries
     * deleted.
     */
    private void deleteDirectoryTree(String parent, String dir)
            throws FTPAbortedException, FTPDataTransferException, FTPException,
            FTPIllegalReplyException, FTPListParseException, IOException {

        client.changeDirectory(parent + "/" + dir);
        FTPFile[] list = client.list();

        if (list.length > 0) {
            for (FTPFile l : list) {
                if (l.getType() != FTPFile.TYPE_DIRECTORY) {
                    client.deleteFile(l.getName());
                } else {
                    deleteDirectoryTree(parent + "/" + dir, l.getName());
                }
            }
        }

        client.changeDirectory(parent);
        client.deleteDirectory(dir);
    }

    /**
     * Makes folder start and end with File.separator, so a/b becomes /a/b/ and /a/b/ stays as it
     * is; folder must not be null.
     */
    public static String withSeparators(String folder) {
        StringBuffer sbf = new StringBuffer();
        if (!folder.startsWith(File.separator)) {
            sbf.append(File.separator);
        }

        sbf.append(folder);

        if (!folder.endsWith(File.separator)) {
            sbf.append(File.separator);
        }
        return sbf.toString();
    }

    public final FTPClient getClient() {
        return client;
    }

    /**
     * Returns the items that could not be deleted, so an empty list means full success, and one
     * item's failure does not stop the loop. A failed connect closes the client and throws
     * FtpConnectException before any item is tried.
     */
    public final List<FtpDeleteItem> deleteItems(List<FtpDeleteItem> items)
            throws FtpConnectException {

        List<FtpDeleteItem> failed = new ArrayList<FtpDeleteItem>();

        try {
            connect();
        } catch (Exception e) {
            disconnect();
            throw new FtpConnectException(this, "FTP 连接异常");
        }

        List<String> thumbFolders = new ArrayList<String>();
        for (FtpDeleteItem item : items) {

            String remoteFolderPath = withSeparators(item.getRemoteFolderPath());
            String fileName = item.getFileName();

            try {

                // Non-folder items with extra info delete only their two extra paths, not
                // remoteFolderPath plus fileName. An error text containing No such file or
                // directory, in any letter case, is ignored; any other error makes this item fail.
                if (item.getExtraInfo() != null
                        && !item.getExtraInfo().getIsFolder()) {
                    for (String extra : new String[] {
                            item.getExtraInfo().absExtraPath,
                            item.getExtraInfo().extraPath }) {
                        try {
                            client.deleteFile(extra);
                        } catch (Exception e1) {
                            if (e1
                                    .getMessage()
                                    .toLowerCase()
                                    .contains(
                                            "No such file or directory"
                                                    .toLowerCase())) {
                            } else {
                                throw new RuntimeException("文件删除失败");
                            }
                        }
                    }

                } else if (item.getExtraInfo() != null
                        && item.getExtraInfo().getIsFolder()) {
                    // Folder items are removed together with everything inside them.
                    deleteDirectoryTree(remoteFolderPath, fileName);
                } else {
                    // Items without extra info delete remoteFolderPath plus fileName; a null
                    // fileName deletes nothing and still counts as success.
                    if (fileName != null) {
                        client.deleteFile(remoteFolderPath + fileName);
                    }
                }

                if (item.getWithThumbnail()) {
                    try {
                        // remoteFolderPath starts with a separator, so paths[0] is empty. For
                        // /media/public/02/图片/ paths[1] is media and paths[3] is 02, which gives
                        // /public/photo_small/media/02/ when isFirstRun and
                        // /private/photo_small/media/02/ otherwise.
                        String[] paths = remoteFolderPath.split(File.separator);
                        String thumbsPath = "";
                        if (VpanApplication.isFirstRun) {
                            thumbsPath = File.separator
                                    + "public/photo_small" + File.separator
                                    + paths[1] + File.separator + paths[3]
                                    + File.separator;
                        } else {
                            thumbsPath = File.separator
                                    + "private/photo_small" + File.separator
                                    + paths[1] + File.separator + paths[3]
                                    + File.separator;
                        }
                        if (fileName != null) {
                            String pictureName = PathUtil.thumbnailName(fileName);

                            client.deleteFile(thumbsPath + pictureName);
                        }
                        if (!thumbFolders.contains(thumbsPath)) {
                            thumbFolders.add(thumbsPath);
                        }
                    } catch (Exception ex) {
                        // Thumbnail errors, including a folder with fewer than three levels, are
                        // only printed and never mark the item as failed.
                        ex.printStackTrace();
                    }
                }

            } catch (Exception e) {
                // Any exception from the deletes above, including the RuntimeException for extra
                // paths, records the item as failed, and the loop moves on to the next one.
                e.printStackTrace();
                failed.add(item);
            }

        }
        // The connection is closed once after the loop, whatever each item's outcome.
        disconnect();

        return failed;
    }

    /**
     * Creates each directory level of path in turn, then lists path: /a/b tries /a and then /a/b,
     * skipping empty segments. A failed create, such as one for an existing directory, is only
     * printed.
     */
    public final FTPFile[] listFilesCreatingDirs(String path)
            throws FtpTransferException {
        try {
            String[] paths = path.split("/");
            int len = paths.length;
            String temp = "";
            for (int i = 0; i < len; i++) {
                String next = paths[i];
                if (!next.equals("")) {
                    temp += "/" + next;
                    try {
                        client.createDirectory(temp);
                    } catch (Exception e1) {
                        System.out.println("无法创建文件夹");
                    }
                }
            }

            return client.list(path);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("获取列表失败");
            throw new FtpTransferException(this, "FTP 获取列表失败!");
        }

    }

    /**
     * Drops any existing connection without sending QUIT, reconnects, and logs in if the session
     * is not authenticated; exceptions propagate to the caller.
     */
    public final void connect() throws FTPException,
            FTPIllegalReplyException, IOException {
        if (client.isConnected()) {
            client.disconnect(false);
        }
        client.connect(host, port);
        if (!client.isAuthenticated()) {
            client.login(username, password);
        }
    }

    /**
     * Creates the directories in the same way as listFilesCreatingDirs, then changes into path and
     * returns bare names, so the working directory stays at path.
     */
    public final String[] listFileNames(String path) throws FtpTransferException {
        try {
            String[] paths = path.split("/");
            int len = paths.length;
            String temp = "";
            for (int i = 0; i < len; i++) {
                String next = paths[i];
                if (!next.equals("")) {
                    temp += "/" + next;
                    try {
                        client.createDirectory(temp);
                    } catch (Exception e1) {
                        System.out.println("无法创建文件夹");
                    }
                }
            }

            client.changeDirectory(path);
            return client.listNames();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("获取列表失败");
            throw new FtpTransferException(this, "FTP 获取列表失败!");
        }
    }

    /**
     * Forced close without QUIT; errors are swallowed, so it can follow a failed connect.
     */
    public final void disconnect() {
        if (client != null) {
            try {
                client.disconnect(false); // 非正常断开连接，不发送 QUIT 命令
                System.err.println("FTP 连接已关闭");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lists path on the current connection and wraps any failure in FtpTransferException.
     */
    public final FTPFile[] listFiles(String path) throws FtpTransferException {
        try {
            return client.list(path);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("获取列表失败");
            throw new FtpTransferException(this, "FTP 获取列表失败!");
        }
    }

    /**
     * 远程地址连接失败的封装异常
     *
     */
    public static class FtpConnectException extends Exception {

        final FtpControl control; // 导致异常的FtpControl对象

        public FtpConnectException(FtpControl control, String detailMessage) {
            super(detailMessage);
            this.control = control;
        }

    }

    /**
     * FTP 远程文件不存在的封装异常
     *
     */
    public static class FtpFileNotExistException extends Exception {
    }

    /**
     * 远程地址传输文件失败的封装异常
     *
     */
    public static class FtpTransferException extends Exception {

        final FtpControl control; // 导致异常的FtpControl对象

        public FtpTransferException(FtpControl control, String detailMessage) {
            super(detailMessage);
            this.control = control;
        }

    }

}
