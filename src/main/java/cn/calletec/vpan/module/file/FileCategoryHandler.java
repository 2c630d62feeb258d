/*
 * Turns numeric message codes sent to FileCategoryActivity into UI work: it redraws the category
 * adapter, shows or hides the progress dialog, opens delete confirmations, starts the FTP download
 * or upload service, or shows a toast. Messages that arrive after the activity has begun finishing
 * are dropped, and codes not listed are ignored.
 */
package cn.calletec.vpan.module.file;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpDownloadService;
import cn.calletec.vpan.module.manager.business.FtpUploadService;

final class FileCategoryHandler extends Handler {
    final FileCategoryActivity activity;

    FileCategoryHandler(FileCategoryActivity act) {
        activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isFinishing())
            return;
        switch (msg.what) {
            case 1: {
                // A null categories list leaves the adapter untouched.
                if (activity.categories != null) {
                    activity.categoryAdapter.setCategories(activity.categories);
                }
                break;
            }
            // arg1 carries the id of the action button, and the progress dialog is dismissed
            // before any branch runs.
            case 12:
                activity.progressDialog.dismiss();
                if (msg.arg1 == R.id.ibt_delete) {
                    // Non-local deletes go through ftpClient with deleteItems, and local deletes
                    // through ftpTransfer with names. An empty list in either case shows the
                    // selection tip instead.
                    if (!activity.areaType.equals("local")) {
                        if (activity.deleteItems.size() != 0) {
                            activity.ftpClient.showConfirmDialog(activity.deleteItems);
                        } else {
                            Toast.makeText(activity,
                                    activity.getString(R.string.file_select_tips),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (activity.names.size() != 0) {
                            activity.ftpTransfer.showConfirmDialog(activity.names);
                        } else {
                            Toast.makeText(activity,
                                    activity.getString(R.string.file_select_tips),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (activity.managerBeans.size() != 0) {
                        // The download_local id starts the download service, and any other
                        // non-delete id starts the upload service, each with its matching prompt
                        // dialog.
                        if (msg.arg1 == R.id.ibt_download_local) {
                            FtpDownloadService.startService(activity, activity.managerBeans,
                                            activity.progressDialog, activity.downloadPromptDialog);
                        } else {
                            FtpUploadService.startService(activity, activity.managerBeans,
                                            activity.progressDialog, activity.uploadPromptDialog);
                        }
                    } else {
                        Toast.makeText(activity,
                                activity.getString(R.string.file_select_tips),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // busy is cleared after every code-12 message, whichever branch ran, including the
                // empty-selection toasts.
                activity.busy = false;
                break;
            case 100:
            case 10:
                activity.progressDialog.show();
                break;
            case 101:
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.networ_timeout), Toast.LENGTH_SHORT)
                        .show();
                break;
            // Code 11 only shows a toast; unlike code 101, it does not dismiss the progress
            // dialog.
            case 11:
                Toast.makeText(activity, activity.getString(R.string.ftp_connect_failed), Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}
