/*
 * Handles delete results for FileCategoryActivity as lists of strings, showing a toast and doing
 * nothing once the activity is finishing. Only a finished delete refreshes counts, using the same
 * local rescan or password-gated remote recount as FileOperationCallback.
 */
package cn.calletec.vpan.module.file;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteCallback;
import cn.calletec.vpan.service.FileScanService;

import java.util.List;

final class FileTransferCallback implements DeleteCallback {
    final FileCategoryActivity activity;

    FileTransferCallback(FileCategoryActivity act) {
        activity = act;
    }

    @Override
    public final void onDeleteFailed(List<String> list) {
        // A failed delete only shows a toast, and counts stay as they were.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, activity.getString(R.string.file_delete_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDeleteFinished(List<String> list) {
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
