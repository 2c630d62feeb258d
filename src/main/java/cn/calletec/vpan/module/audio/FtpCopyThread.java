/*
 * Runs a server-side copy of the named files from one remote folder to another off the UI thread
 * and reports the outcome to the activity handler as message 20 or 21.
 */
package cn.calletec.vpan.module.audio;

import cn.calletec.vpan.GlobalState;
import cn.calletec.vpan.common.ftp.FtpFileOperations;

import java.util.List;

final class FtpCopyThread extends Thread {

    private final String sourcePath;
    private final String targetPath;
    private final List<String> files;
    final RemoteAudioListActivity activity;

    FtpCopyThread(RemoteAudioListActivity activity, String srcPath, String dstPath, List<String> fileNames) {
        this.activity = activity;
        this.sourcePath = srcPath;
        this.targetPath = dstPath;
        this.files = fileNames;
    }

    @Override
    public final void run() {
        boolean copied = FtpFileOperations.copyFiles(sourcePath, targetPath, files);
        // The GlobalState selection is cleared on success, so a second paste finds nothing and
        // shows the empty-content toast. On failure the selection is kept, so the paste can be
        // retried.
        if (copied) {
            GlobalState.clearSelectedPaths();
            activity.handler.sendEmptyMessage(20);
        } else {
            activity.handler.sendEmptyMessage(21);
        }
    }
}
