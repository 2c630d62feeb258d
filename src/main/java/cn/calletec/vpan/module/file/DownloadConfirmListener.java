/*
 * Positive-button handler of FileItemClickListener's download dialog, downloading the chosen
 * FileInfo for that listener's FileDetailActivity.
 */
package cn.calletec.vpan.module.file;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.FileInfo;

final class DownloadConfirmListener implements View.OnClickListener {
    private final FileInfo info;
    private final IAlertDialog dialog;
    final FileItemClickListener parent;

    DownloadConfirmListener(FileItemClickListener p, FileInfo fileInfo, IAlertDialog alertDialog) {
        this.parent = p;
        this.info = fileInfo;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        // The download thread is started first and the dialog is then dismissed; the thread
        // reports through the activity's handler, not through this listener.
        new FileDownloadThread(parent.activity, info).start();
        dialog.dismiss();
    }
}
