/*
 * Handler that applies FileRenameThread's results to the file rename dialog and to its file list.
 * Message 10 locks the form while the rename runs. Message 11 clears busy and dismisses the
 * dialog; when a listener is set, it also renames the matching FileInfo in dialog.fileList in
 * place, then calls onRenamed with the new name. Message 12 clears busy and unlocks the form with
 * a failure toast.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.FileInfo;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class FileNameHandler extends Handler {
    final FileNameChandeDialog dialog;

    FileNameHandler(FileNameChandeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                dialog.progressBar.setVisibility(View.VISIBLE);
                dialog.nameEditText.setEnabled(false);
                dialog.nameEditText.clearFocus();
                dialog.cancelButton.setEnabled(false);
                break;

            case 11:
                dialog.cancelButton.setEnabled(true);
                dialog.busy = false;
                dialog.nameEditText.clearFocus();
                Toast.makeText(dialog.context, dialog.context.getString(R.string.rename_success), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                if (dialog.listener != null) {
                    // Parent folder for the rebuilt paths is buildPath(sizeText, "file/" +
                    // parentId), followed by "/" + dateText only when dateText is non-empty.
                    String newPath = FilePaths.buildPath(dialog.sizeText, "file" + File.separator + dialog.parentId)
                            + (dialog.dateText.length() == 0 ? "" : File.separator + dialog.dateText);
                    List<FileInfo> newList = dialog.fileList;
                    Iterator<FileInfo> iterator = newList.iterator();
                    // Only the first matching entry is changed, since each branch breaks out of
                    // the loop. With no match, the list is left as it was and onRenamed still
                    // runs.
                    while (iterator.hasNext()) {
                        FileInfo file = iterator.next();
                        // A folder entry matches on its bare name. An entry that has extraInfo but
                        // is not a folder matches neither test.
                        if (file.getExtraInfo() != null
                                && file.getExtraInfo().getIsFolder()
                                && file.getFileName().equals(dialog.fileName)) {
                            file.setFileName(message.obj.toString());
                            // The same size is written back; only the name and path change.
                            file.setFileSize(file.getFileSize());
                            file.setFilePath(NativeClass.MediaHead(VpanApplication.scaleFactor) + newPath
                                    + File.separator + file.getFileName());
                            break;
                        }
                        // A plain entry matches on fileName + folderPath: with "a" and ".txt" it
                        // matches "a.txt", which becomes "b.txt" when renamed to "b".
                        if (file.getFileName().equals(dialog.fileName + dialog.folderPath)
                                && file.getExtraInfo() == null) {
                            file.setFileName(message.obj.toString() + dialog.folderPath);
                            file.setFileSize(file.getFileSize());
                            file.setFilePath(NativeClass.MediaHead(VpanApplication.scaleFactor) + newPath
                                    + File.separator + file.getFileName());
                            break;
                        }

                    }
                    dialog.listener.onRenamed(message.obj.toString());
                }
                break;
            case 12:
                dialog.cancelButton.setEnabled(true);
                dialog.busy = false;
                dialog.progressBar.setVisibility(View.GONE);
                dialog.nameEditText.setEnabled(true);
                dialog.nameEditText.clearFocus();
                Toast.makeText(dialog.context, dialog.context.getString(R.string.rename_fail), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
