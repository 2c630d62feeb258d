/*
 * Reacts to a tap on FileDetailActivity's file grid in one of three ways. In selection mode it
 * toggles the file in both adapters; on a folder it pushes the folder's path and reloads the list;
 * on a file it opens it, or asks before downloading it first.
 */
package cn.calletec.vpan.module.file;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.FileInfo;

import java.io.File;

/**
 * Click handler for the file grid; the position passed to a indexes the grid adapter's items, what
 * the grid shows, so a tap during or after a load that has cleared activity.fileInfos still finds
 * its file.
 */
final class FileItemClickListener implements com.plattysoft.ui.a {
    final FileDetailActivity activity;

    FileItemClickListener(FileDetailActivity act) {
        activity = act;
    }

    @Override
    public final void a(final int position) {
        FileInfo clickedFile = (FileInfo) activity.gridAdapter.getItem(position);

        // While activity.pendingRefresh is set, the tap toggles selection in the grid and list
        // adapters together, so both views show the same selection.
        if (activity.pendingRefresh) {
            activity.gridAdapter.toggleSelection(clickedFile);
            activity.listAdapter.toggleSelection(clickedFile);
        } else if (clickedFile.getExtraInfo() != null && clickedFile.getExtraInfo().getIsFolder()) {
            // pathStack holds paths relative to the category folder: tapping "docs" at the root
            // pushes "docs", then tapping "2020" pushes "docs/2020". FileListLoadThread appends
            // the top entry to its base path.
            if (!activity.pathStack.isEmpty()) {
                activity.pathStack.add(activity.pathStack.getLast() + "/"
                        + clickedFile.getFileName());
            } else {
                activity.pathStack.add(clickedFile.getFileName());
            }
            new FileListLoadThread(activity, activity.areaType, activity.pathStack.getLast(), VpanApplication.getPassword()).start();
        } else {
            // Local files are already on the device and open from their own path.
            if ("local".equals(activity.areaType)) {
                activity.openFile(activity, clickedFile.getFilePath(), activity.fileType);
            } else {
                final String locFile = FilePaths.fileDir + File.separator
                        + activity.fileType + File.separator + clickedFile.getFileName();
                File file = new File(locFile);
                file.length();
                clickedFile.getFileSize();
                // File.length() is 0 for a missing file, so exists() keeps a zero-byte remote file
                // with no local copy from counting as cached.
                if (file.length() == clickedFile.getFileSize() && file.exists()) {
                    activity.openFile(activity, locFile, activity.fileType);
                } else {
                    final IAlertDialog dialog = new IAlertDialog(activity);
                    dialog.setTitleText(activity.getString(R.string.download_confirm_title));
                    dialog.setMessageText(activity.getString(R.string.download_confirm_info));
                    dialog.setPositiveText(activity.getString(R.string.download_confirm_button));
                    dialog.setNegativeText(activity.getString(R.string.dialog_cancel));
                    dialog.setPositiveListener(new DownloadConfirmListener(this, clickedFile, dialog));
                    dialog.setNegativeListener(new DialogCancelListener(this, dialog));
                    dialog.show();
                }
            }
        }
    }
}
