/*
 * Submit handler for the file rename dialog. It rejects names that start with a space, are blank,
 * or are longer than 30 characters after trimming. It then builds the full path the renamed entry
 * would have and refuses the rename if any entry in dialog.fileList already has that path.
 * Otherwise it disables cancel and starts FileRenameThread; an unchanged name only shows a toast
 * and closes the dialog.
 */
package cn.calletec.vpan.common.widget;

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

final class FileNameSubmitListener implements View.OnClickListener {
    final FileNameChandeDialog dialog;

    FileNameSubmitListener(FileNameChandeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!dialog.busy) {
            if (dialog.nameEditText.getText().toString().startsWith(" ")) {
                Toast.makeText(dialog.context, dialog.context.getString(R.string.file_begin_space),
                        Toast.LENGTH_SHORT).show();
            } else if (dialog.nameEditText.getText().toString().trim().equals("")) {
                Toast.makeText(dialog.context, dialog.context.getString(R.string.name_mandatory),
                        Toast.LENGTH_SHORT).show();
            } else if (dialog.nameEditText.getText().toString().trim().length() > 30) {
                Toast.makeText(dialog.context, dialog.context.getString(R.string.name_mandatory),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Candidate path example, with name "b", folderPath ".txt", parentId "5" and an
                // empty dateText: MediaHead + buildPath(sizeText, "file/") + "5/b.txt".
                String pathString = dialog.nameEditText.getText().toString().trim() + dialog.folderPath;
                String newBuildPath = dialog.nameEditText.getText().toString();
                String newPath = FilePaths.buildPath(dialog.sizeText, "file" + File.separator);
                String realNewPath = NativeClass.MediaHead(VpanApplication.scaleFactor) + newPath + dialog.parentId
                        + (dialog.dateText.length() == 0 ? "" : File.separator + dialog.dateText) + File.separator + pathString;
                System.out.println(realNewPath + "@@@@@@@@@@@@@@@@@2222");

                // The current name is compared with the untrimmed text; when they are equal, the
                // list scan is skipped.
                if (!dialog.fileName.equals(newBuildPath)) {

                    FileInfo oldFile;
                    List<FileInfo> fileInfos = dialog.fileList;
                    Iterator<FileInfo> iterator = fileInfos.iterator();
                    // Linear scan. Reaching the end without a path match starts the rename and
                    // returns; leaving the loop means a match was found, so only the "exists"
                    // toast is shown. An empty list starts the rename at once.
                    do {
                        if (!iterator.hasNext()) {
                            // 执行重命名
                            dialog.cancelButton.setEnabled(false);
                            new FileRenameThread(dialog, dialog.fileName, newBuildPath, dialog.fileType, dialog.folderPath,
                                    dialog.parentId, dialog.sizeText, dialog.fileList).start();
                            return;
                        }
                        oldFile = iterator.next();
                        System.out.println(
                                oldFile.getFilePath() + "!!!!!!!!!!");
                    } while (!realNewPath.equals(oldFile.getFilePath()));
                    Toast.makeText(dialog.context,
                            dialog.context.getString(R.string.rename_exist), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(dialog.context,
                            dialog.context.getString(R.string.rename_same_one), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }
    }
}
