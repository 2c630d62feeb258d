/*
 * Runs one FTP upload on its own thread. It connects, checks the local file and compares its size
 * with the remote target. It then uploads into a temp file under public/.tmp or private/.tmp,
 * named by a hash of the final path and resumed from that temp file's current size. Image files
 * (type 1) get a thumbnail uploaded first. A TransferMonitor thread and an UploadTransferListener
 * share this task's fields (bytesSinceTick, stallCount, cancelled, remoteOffset) to track stalls
 * and progress, and the listener renames the temp file once the upload completes. Outcomes go into
 * the bean, are broadcast through FtpUploadService and are saved through dbUtil.
 */
package cn.calletec.vpan.module.manager.business;

import android.content.Context;
import android.graphics.Bitmap;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.common.util.HashUtil;
import cn.calletec.vpan.common.util.PathUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.io.FileInputStream;

/**
 * 类功能描述：上传任务
 */
public final class UploadTask extends BaseDownloadThread {

    /**
     * Holds the server path of the resumable temp file. It is passed to the listener, which
     * renames it to the final path or deletes it.
     */
    private String remoteTempPath;

    /** 本地文件大小 */
    long localFileSize = -1;

    /** 远程文件大小 */
    private long remoteFileSize = -1;

    /** 远程文件偏移量 */
    long remoteOffset = -1;

    /** 远程的控制指令 */
    FtpControl ftpControl = null;

    public Object lock = new Object();

    /** 任务阻塞计数 */
    int stallCount = 0;

    /** 是否因传输长时间无数据而被中止 */
    volatile boolean cancelled = false;

    /**
     * run reads bean in its first steps, so bean must be assigned before the thread is started.
     */
    public UploadTask(Context context, FtpManagerDbUtil dbUtil, String host,
                      int port, String username) {
        super(context, dbUtil, host, port, username);
    }

    @Override
    public void run() {
        // Set first so that the TransferMonitor started later sees the task as active. Each return
        // path below resets it to false.
        running = true;//修改任务开始标志

        // 判断本任务是否已经暂停，若果是暂停的就回退
        if (bean.getStatus() == 2) {
            System.out.println("已经暂停了     启动下一个任务");
            // 新开任务并启动
            FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
            running = false;//修改任务进行标志
            return;
        }
        // 建立FTP连接,设置文件同步队列状态为读取用户名密码
        ftpControl = new FtpControl(host, port, username, bean.getServerPwd());
        bean.setSpeed(context.getString(R.string.connecting_server));
        // 更改文件同步状态为传输中
        bean.setStatus(1);
        // If the connection fails, the task ends here with status 4. This return lies outside the
        // try/finally below, so it disconnects by itself.
        try {
            ftpControl.connect();
        } catch (Exception e) {
            //建立路连接，连接服务器失败
            running = false;//修改任务进行标志
            bean.setStatus(4);
            // 更改文件同步状态为同步失败
            bean.setSpeed(context.getString(R.string.connect_server_failed));
            FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
            dbUtil.update(bean);
            e.printStackTrace();
            ftpControl.disconnect();// 断开连接
            return;
        }
        bean.setSpeed(context.getString(R.string.compare_file_size));
        FTPClient client = ftpControl.getClient();

        String remoteFolderPath = FtpControl.withSeparators(bean.getRemoteFolderPath());
        String fileName = bean.getFileName();
        String localFolderPath = FtpControl.withSeparators(bean.getLocalFolderPath());
        // offsetPath is the final remote file path, and localFilePath is the source file. Each is
        // a folder passed through FtpControl.withSeparators followed by the bare file name.
        String offsetPath = remoteFolderPath + fileName;
        String localFilePath = localFolderPath + fileName;
        File localFile = new File(localFilePath);

        FileInputStream in = null;
        try {
            // A folder created here is still empty, so the existence check that follows ends the
            // task for it.
            File localFoder = new File(localFolderPath);
            if (!localFoder.exists()) {
                localFoder.mkdirs();
            }
            // 文件在本地已经被删除了
            if (!localFile.exists()) {
                System.out.println("本地文件不存在" + localFile.getName());
                bean.setStatus(4);// 更改文件同步状态为同步失败
                bean.setSpeed(context.getString(R.string.file_is_deleted));
                bean.setProgress(-1);
                FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
                dbUtil.update(bean);
                running = false;
                return;
            }

            //确保远程目录存在
            String tpath = "";
            // Creates each ancestor directory in turn, so /a/b/ produces /a and then /a/b. A
            // failed creation is printed and the loop continues.
            for (String s : remoteFolderPath.split(File.separator)) {
                if (s.equals("")) continue;
                tpath += "/" + s;
                try {
                    client.createDirectory(tpath);
                } catch (Exception e) {
                    System.out.println("无法创建文件夹");
                }
            }

            // Any failure to read the remote size, such as a missing file, is treated as size 0.
            try {
                remoteFileSize = client.fileSize(offsetPath);
            } catch (Exception e) {
                e.printStackTrace();
                remoteFileSize = 0;
            }

            localFileSize = localFile.length();//本地文件大小

            // A recorded size of -1 means the bean has never been measured. An empty file is then
            // rejected; otherwise the current size is recorded, so the size-change check below
            // passes on this first run.
            if (bean.getLocalFileSize() == -1L) {
                //判断本地文件大小= 0  显示文件为空
                if (localFileSize == 0) {
                    bean.setRemoteFileSize(-1L);
                    // 更改文件同步状态为同步文件为空
                    bean.setStatus(4);
                    bean.setSpeed(context.getString(R.string.file_is_null));
                    FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
                    dbUtil.update(bean);
                    running = false;
                    return;
                } else {
                    bean.setLocalFileSize(localFileSize);
                }
            }

            // Equal sizes are taken to mean the target is already on the server, so no transfer
            // starts. For example, local 2048 and remote 2048 stop here.
            if (remoteFileSize == localFileSize) {
                bean.setRemoteFileSize(remoteFileSize);
                bean.setStatus(4);// 更改文件同步状态为同步失败
                bean.setSpeed(context.getString(R.string.file_already_exist));
                FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
                dbUtil.update(bean);
                running = false;
                return;
            }

            String remoteTempFolder;
            //remoteFolderPath  ->  remoteFilePath  转换为   remoteTempPath

            if (remoteFolderPath.startsWith(File.separator + "public")) {
                remoteTempFolder = "public" + File.separator + ".tmp";
            } else {
                remoteTempFolder = "private" + File.separator + ".tmp";
            }

            //确保远程目录存在
            String rpath = "";
            // Creates the temp directories with the same step-by-step approach, so public/.tmp
            // produces /public and then /public/.tmp.
            for (String s : remoteTempFolder.split(File.separator)) {
                if (s.equals("")) continue;
                rpath += "/" + s;
                try {
                    client.createDirectory(rpath);
                } catch (Exception e) {
                    System.out.println("无法创建文件夹");
                }
            }

            // Naming the temp file by a hash of the final path gives the same temp file on every
            // retry of the same target, and this is what allows resuming.
            remoteTempPath = FtpControl.withSeparators(remoteTempFolder + File.separator)
                    + HashUtil.hash(offsetPath);//远程临时文件路径
            // The bytes already in the temp file become the resume offset. A temp file that cannot
            // be sized gives 0.
            try {
                remoteOffset = client.fileSize(remoteTempPath); //已存储在服务器上的大小
            } catch (Exception e) {
                e.printStackTrace();
                remoteOffset = 0;
            }
            // 本地文件大小已变化，从头上传
            if (bean.getLocalFileSize() != localFileSize) {
                remoteOffset = 0;
                bean.setLocalFileSize(localFileSize);
            }

            bean.setRemoteFileSize(remoteOffset);
            //检测文件传输速度
            TransferMonitor tm = new TransferMonitor(this);
            tm.start();

            // The thumbnail is the image loader's disk-cache file for the local path. If that file
            // is missing, a synchronous load with disk caching enabled creates it first.
            if (bean.getFileType() == 1) {
                try {
                    ImageLoader imgLoader = ImageLoader.getInstance();
                    File file = new File(imgLoader.getDiskCache().get(ImageDownloader.Scheme.FILE.wrap(localFilePath))
                            .getAbsolutePath());
                    // 若图片未被缓存，则建立缓存
                    if (!file.exists()) {
                        imgLoader.loadImageSync(ImageDownloader.Scheme.FILE
                                .wrap(localFilePath), new DisplayImageOptions.Builder()
                                .cacheInMemory(true).cacheOnDisk(true)
                                .bitmapConfig(Bitmap.Config.RGB_565).build());
                    }
                    // This is checked again because the synchronous load may not have produced a
                    // cache file.
                    if (file.exists()) {
                        //上传缩略图
                        String[] ds = remoteFolderPath.split(File.separator);
                        // For remoteFolderPath /public/x/y/z/, ds holds an empty string, public,
                        // x, y and z, so the folder becomes /private/photo_small/public/y/. A path
                        // with fewer than three segments throws here and is caught below as a
                        // thumbnail failure.
                        String bfilePath = File.separator + "private/photo_small" + File.separator + ds[1] + File.separator + ds[3] + File.separator;
                        String tmp = "";
                        for (String s : bfilePath.split(File.separator)) {
                            if (s.equals("")) continue;
                            tmp += File.separator + s;
                            try {
                                client.createDirectory(tmp);
                            } catch (Exception e) {
                                System.out.println("无法创建文件夹");
                            }
                        }
                        // Uploads the file under the cache file's name, then renames it to
                        // PathUtil.thumbnailName of the local path. On any error, the partly
                        // uploaded file is deleted.
                        try {
                            ftpControl.getClient().changeDirectory(bfilePath);
                            ftpControl.getClient().upload(file);
                            ftpControl.getClient().rename(file.getName(), PathUtil.thumbnailName(localFilePath));
                        } catch (Exception E) {
                            try {
                                ftpControl.getClient().deleteFile(bfilePath + file.getName());
                            } catch (Exception e) {
                            }
                            System.out.println("上传缩略图失败");
                        }
                    }
                } catch (Exception e) {
                    // A thumbnail failure is only printed, and the main upload still goes ahead.
                    System.out.println("上传缩略图失败");
                }
            }

            /*local file stream open */
            try {
                in = new FileInputStream(localFile);
            } catch (Exception e) {
                // This covers a file that disappeared between the existence check and opening the
                // stream; it is reported like a deleted file.
                bean.setStatus(4);
                bean.setSpeed(context.getString(R.string.file_is_deleted));
                bean.setProgress(-1);
                FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
                dbUtil.update(bean);
                running = false;
                return;
            }
           /*local file stream open successfully*/

            client.upload(remoteTempPath, in,
                    remoteOffset, remoteOffset,
                    new UploadTransferListener(this, remoteTempPath, offsetPath));

        } catch (Exception e) {
            // Before the listener's started callback, any error is reported as a deleted file.
            // After it, server messages are matched case-insensitively; for out-of-space or I/O
            // errors the temp file is deleted, so the next attempt starts from 0. A bean already
            // paused (status 2) is left as it is.
            running = false;
            if (!transferStarted) {
                bean.setRemoteFileSize(-1L);
                bean.setStatus(4);
                bean.setSpeed(context.getString(R.string.file_is_deleted));
                FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
            } else if (e.getMessage() != null && e.getMessage().toString().toLowerCase().trim().contains("No space left on device".toLowerCase().trim())) {
                bean.setRemoteFileSize(-1L);
                bean.setStatus(4);
                bean.setSpeed(context.getString(R.string.file_is_space));
                FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
                try {
                    ftpControl.getClient().deleteFile(remoteTempPath);
                } catch (Exception f) {
                }
            } else if (e.getMessage() != null && e.getMessage().toString().toLowerCase().trim().contains("Input/output error".toLowerCase().trim())) {
                bean.setRemoteFileSize(-1L);
                bean.setStatus(4);
                bean.setSpeed(context.getString(R.string.file_is_space));
                FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
                try {
                    ftpControl.getClient().deleteFile(remoteTempPath);
                } catch (Exception f) {
                }
            } else if (e.getMessage() != null && e.getMessage().toString().toLowerCase().trim().contains("Read-only file system".toLowerCase().trim())) {
                bean.setRemoteFileSize(-1L);
                bean.setStatus(4);
                bean.setSpeed(context.getString(R.string.file_is_deleted));
                FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
            } else if (bean.getStatus() != 2) {
                bean.setRemoteFileSize(-1L);
                bean.setStatus(4);
                bean.setSpeed(context.getString(R.string.file_is_deleted));
                FtpUploadService.sendStatusManageBroadCast(context, "cn.calletec.vpan.progress.upload", bean);
            }
        } finally {
            /*disconnect and close the file stream*/
            ftpControl.disconnect();
            // The finally block also runs on the early returns inside the try. The stream is still
            // null when the task returned before opening it.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        // This runs only after the upload call returns or after the catch block, not after the
        // early returns. For example, remoteOffset 512 of localFileSize 2048 saves progress 25,
        // and if either value is still -1, progress 0 is saved.
        if (remoteOffset != -1 && localFileSize != -1) {
            bean.setProgress((int) (((float) remoteOffset / (float) localFileSize) * 100));
        } else {
            bean.setProgress(0);
        }
        dbUtil.update(bean);
        running = false;
    }

}
