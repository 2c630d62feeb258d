/*
 * Receives ftp4j transfer callbacks for one FtpDownloadThread and writes the outcome into its
 * bean: status and speed text on start, abort, failure and completion, and progress on each chunk.
 * Progress is computed from the worker's resumeOffset and remoteSize. A stop request is honoured
 * inside transferred by aborting the data transfer, which ends the worker's blocking download
 * call.
 */
package cn.calletec.vpan.module.manager.business;

import cn.calletec.vpan.R;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;

final class DownloadTransferListener implements FTPDataTransferListener {
    private int percent;
    private File tempFile;
    private File targetFile;
    private int lastPercent;
    final FtpDownloadThread worker;
    
    public DownloadTransferListener(FtpDownloadThread worker, File file, File file1) {
        this.worker = worker;
        // Starting at -1 means the first chunk, even at 0%, is pushed to the UI and the database.
        lastPercent = -1;
        percent = lastPercent;	// 这句的意思是当前的百分比和最后刷新到界面的百分比相等的意思
        targetFile = file1;
        tempFile = file;
    }// end of method 构造方法

    /**
     * Status 2 is set only when the stop did not come through requestAbort; the speed text is set
     * either way.
     */
    public final void aborted() {
        if (!worker.abortRequested)
            worker.bean.setStatus(2);
        worker.bean.setSpeed(worker.context.getString(R.string.speed_status_download_stop));
    }// end of method

    public final void completed() {
        try {
            // Moves the hashed temp file onto the real file name once the whole file has arrived.
            tempFile.renameTo(targetFile);
        } catch (Exception e) {
        }
        worker.bean.setStatus(3);
        worker.bean.setModifyDate(System.currentTimeMillis());
        worker.bean.setSpeed(worker.context.getString(R.string.speed_status_download_over));
        FtpDownloadService.sendStatusManageBroadCast(worker.context, "cn.calletec.vpan.progress.download", worker.bean);
    }// end of method

    public final void failed() {
        worker.bean.setRemoteFileSize(-1);
        worker.bean.setStatus(4);
        worker.bean.setSpeed(worker.context.getString(R.string.speed_status_download_failed));
        if (!worker.notifySuppressed)
            FtpDownloadService.sendStatusManageBroadCast(worker.context, "cn.calletec.vpan.progress.download", worker.bean);
    }// end of method

    public final void started() {
        worker.transferStarted = true;
        worker.bean.setStatus(1);
        worker.bean.setSpeed(worker.context.getString(R.string.speed_status_download_start));
    }// end of method

    public final void transferred(int length) {
        worker.bytesSinceTick += (long) length;
        worker.resumeOffset += length;
        // Percent of the whole file, including bytes resumed from an earlier run: resumeOffset
        // 512,000 of 2,048,000 gives 25. Broadcasts and database writes happen only when this
        // integer changes.
        percent = (int) (((float) worker.resumeOffset / (float) worker.remoteSize) * 100F);	// 获取当前下载进度百分比
        if (lastPercent != percent) {
            lastPercent = percent;
            worker.bean.setProgress(lastPercent);	// 把下载进度百分比设置给Bean的progress字段
            FtpDownloadService.sendUIRefreshBroadCast(worker.context, "cn.calletec.vpan.progress.download", worker.bean);	// 发送广播更新界面
            worker.dbUtil.update(worker.bean);		// 更新数据库
        }
        if (worker.stopRequested) {
            try {
                // Aborting here makes the worker's download call throw FTPAbortedException, and
                // the worker keeps the temp file in that case.
                worker.control.getClient().abortCurrentDataTransfer(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }// end of method

}
