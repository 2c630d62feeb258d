/*
 * Downloads one remote FileInfo over HTTP into the category's folder under FilePaths.fileDir and
 * reports through FileDetailActivity's handler. It posts 1000 on start, 1001 with the local path
 * when the file is ready, and 1002 when the name leaves the folder, the status is not 200 or
 * anything throws. A local copy of equal size is reported without a request, and during the
 * transfer the progress dialog serves as the cancel signal.
 */
package cn.calletec.vpan.module.file;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.entity.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FileDownloadThread extends Thread {
    final FileDetailActivity activity;
    private FileInfo fileInfo;

    public FileDownloadThread(FileDetailActivity activity, FileInfo fileToDownload) {
        this.activity = activity;
        fileInfo = fileToDownload;
    }

    @Override
    public final void run() {
        activity.handler.obtainMessage(1000).sendToTarget();
        // The file is saved directly in fileDir/fileType, whatever server subfolder it came from;
        // this is the same path FileItemClickListener checks before offering a download.
        String locFilePath = FilePaths.fileDir + File.separator
                + activity.fileType;
        File dir = new File(locFilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream is = null;
        FileOutputStream os = null;
        HttpClient httpClient = null;
        try {
            String imageUri = URLEncoder.encode(fileInfo.getFilePath(),
                    "UTF-8").replaceAll("\\+", "%20").replaceAll("%3A", ":")
                    .replaceAll("%2F", "/");

            String fileName = locFilePath + File.separator + fileInfo.getFileName();
            File file = new File(fileName);
            // A server name such as "../x.apk" canonicalizes outside dir, so 1002 is posted and
            // nothing is written.
            if (!isInside(dir, file)) {
                activity.handler.obtainMessage(1002).sendToTarget();
                return;
            }
            if (file.exists() && file.length() == fileInfo.getFileSize()) {
                // 如果本地文件和服务器端文件大小一致，直接显示
                Message msg = activity.handler.obtainMessage(1001);
                msg.obj = fileName;
                msg.sendToTarget();
                return;
            }

            HttpGet get = new HttpGet(imageUri);

            httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(get);
            // Any status other than 200 posts 1002.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                os = new FileOutputStream(file);
                int count = 8 * 1024;
                byte[] buf = new byte[count];
                int readCount = 0;
                while ((readCount = is.read(buf)) != -1) {
                    // Each chunk is written only while the progress dialog is showing. Once the
                    // dialog is dismissed, the partial file is deleted and the thread returns
                    // without posting any message.
                    if (activity.progressDialog.isShowing()) {
                        os.write(buf, 0, readCount);
                    } else {
                        file.delete();
                        return;
                    }
                }
                Message msg = activity.handler.obtainMessage(1001);
                msg.obj = fileName;
                msg.sendToTarget();
            } else {
                activity.handler.obtainMessage(1002).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.obtainMessage(1002).sendToTarget();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    private static boolean isInside(File base, File target) throws IOException {
        // The trailing separator keeps out a sibling with a common prefix: for base "/f/doc",
        // "/f/doc2/a" fails because it does not start with "/f/doc/". An IOException here reaches
        // run's catch and posts 1002.
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }
}
