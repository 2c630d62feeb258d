/*
 * Receives the outcome of an FTP delete started from FileCategoryActivity and reports it with a
 * toast, doing nothing once the activity is finishing. After a partial failure or a success it
 * recounts the files. The local area rescans storage and starts FileCountThread without a token;
 * the private and public areas read the password into activity.accessToken and recount with it.
 */
package cn.calletec.vpan.module.file;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;
import cn.calletec.vpan.service.FileScanService;

import java.util.List;

final class FileOperationCallback implements DeleteListener {
    final FileCategoryActivity activity;

    FileOperationCallback(FileCategoryActivity act) {
        activity = act;
    }

    @Override
    public final void onConnectFailed() {
        // A lost connection only shows a toast, and no recount starts.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, activity.getString(R.string.public_net_disconnect),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPartialFailure(List<FtpDeleteItem> list) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, activity.getString(R.string.file_delete_failed),
                    Toast.LENGTH_SHORT).show();
            // Any area type other than local, private or public gets the toast but no recount.
            if ("local".equals(activity.areaType)) {
                FileScanService.startScan(activity, true);
                new FileCountThread(activity, activity.areaType, null).start();
            } else if ("private".equals(activity.areaType) || "public".equals(activity.areaType)) {
                activity.accessToken = VpanApplication.getPassword();
                // With no password available the remote recount is skipped, but accessToken is
                // still overwritten with null.
                if (activity.accessToken != null) {
                    new FileCountThread(activity, activity.areaType,
                            activity.accessToken).start();
                }
            }
        }
    }

    @Override
    public final void onDeleteSucceeded(List<FtpDeleteItem> list) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, activity.getString(R.string.file_delete_success),
                    Toast.LENGTH_SHORT).show();
            if ("local".equals(activity.areaType)) {
                FileScanService.startScan(activity, true);
                new FileCountThread(activity, activity.areaType, null).start();
            } else if ("private".equals(activity.areaType) || "public".equals(activity.areaType)) {
                activity.accessToken = VpanApplication.getPassword();
                if (activity.accessToken != null) {
                    new FileCountThread(activity, activity.areaType,
                            activity.accessToken).start();
                }
            }
        }
    }
}
