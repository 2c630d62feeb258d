/*
 * Receives ftp4j callbacks for the main upload of an UploadTask and turns them into bean status,
 * progress and broadcasts. transferred advances the task's resume offset and the per-second byte
 * count that TransferMonitor reads. completed renames the temp file to its final path. aborted
 * tells a user stop apart from a stall cancel and sends the cancel to failed.
 */
package cn.calletec.vpan.module.manager.business;

import cn.calletec.vpan.R;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * 类功能描述：上传传输监听
 */
final class UploadTransferListener implements FTPDataTransferListener {
    private String remoteTempPath;

    private String finalName;

    /**
     * Both start at -1 so that the first transferred call always reports progress, even at 0
     * percent.
     */
    private int percent;
    private int lastPercent;

    /** uploadTask */
    final UploadTask task;

    public UploadTransferListener(UploadTask uploadTask, String _remoteTempPath, String _finalName) {
        task = uploadTask;
        percent = -1;
        lastPercent = percent;
        finalName = _finalName;
        remoteTempPath = _remoteTempPath;
    }

    @Override
    public void aborted() {
        // When the monitor did not cancel the task, the abort is treated as a pause (status 2)
        // unless abortRequested is set.
        if (!task.cancelled) {
            if (task.abortRequested == false) {
                task.bean.setStatus(2);
                task.bean.setSpeed(task.context.getString(R.string.upload_task_stoped));
            }
        } else {
            failed();
        }
    }

    @Override
    public void completed() {
        try {
            // The temp file appears under its final name only here. Status 3 is set only after the
            // rename succeeds.
            task.ftpControl.getClient().rename(remoteTempPath, finalName);
            task.bean.setStatus(3);//更改文件同步状态为完成并生成记录
            task.bean.setModifyDate(System.currentTimeMillis());//修改时间
            task.bean.setSpeed(task.context.getString(R.string.backup_file_success));
            FtpUploadService.sendStatusManageBroadCast(task.context, "cn.calletec.vpan.progress.upload", task.bean);
            task.bean.setRemoteFileSize(task.remoteOffset);
        } catch (Exception e1) {
            // When the server disk is full or failing, the space message is kept and the temp file
            // is deleted.
            if (e1.getMessage() != null && (e1.getMessage().toString().toLowerCase().trim().contains("No space left on device".toLowerCase().trim())
                    || e1.getMessage().toString().toLowerCase().trim().contains("Input/output error".toLowerCase().trim()))) {
                task.bean.setSpeed(task.context.getString(R.string.file_is_space));
                try {
                    task.ftpControl.getClient().deleteFile(remoteTempPath);
                } catch (Exception f) {
                }
            }
            failed();
        }
    }

    @Override
    public void failed() {
        task.bean.setRemoteFileSize(-1L);
        task.bean.setStatus(4);
        // A space message set by completed is kept, and any other text is replaced with the
        // deleted-file message.
        if(!task.bean.getSpeed().contains(task.context.getString(R.string.file_is_space))){
            task.bean.setSpeed(task.context.getString(R.string.file_is_deleted));
        }
        // When notifySuppressed is set, nothing is broadcast and the temp file is deleted instead.
        if (!task.notifySuppressed) {
            FtpUploadService.sendStatusManageBroadCast(task.context, "cn.calletec.vpan.progress.upload", task.bean);
        } else {
            try {
                task.ftpControl.getClient().deleteFile(remoteTempPath);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void started() {
        task.transferStarted = true;
        task.bean.setStatus(1);
        task.bean.setSpeed(task.context.getString(R.string.backup_is_loading));
    }

    @Override
    public void transferred(int length) {
        // TransferMonitor resets bytesSinceTick every second. remoteOffset keeps the running total
        // that the final progress uses.
        task.bytesSinceTick += length;
        task.remoteOffset += length;
        // For example, 1536 of 2048 bytes gives 75. Broadcasts and saves happen only when the
        // whole percent changes.
        percent = (int) (((float) task.remoteOffset / (float) task.localFileSize) * 100);
        if (lastPercent != percent) {
            lastPercent = percent;
            task.bean.setProgress(lastPercent);
            FtpUploadService.sendUIRefreshBroadCast(task.context, "cn.calletec.vpan.progress.upload", task.bean);
            task.dbUtil.update(task.bean);
        }
        // A stop request takes effect at the next data chunk by aborting the transfer, after which
        // ftp4j calls aborted.
        if (task.stopRequested) {
            try {
                task.ftpControl.getClient().abortCurrentDataTransfer(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
