/*
 * Handles taps in FileDetailActivity's file list: selecting items, opening folders, and opening or
 * downloading files. A folder tap pushes its path onto pathStack and loads that folder with
 * FileListLoadThread. A file in the local area opens from its own path. A remote file opens from
 * FilePaths.fileDir/<fileType> when a copy of the same size is there; otherwise a dialog asks
 * whether to download it.
 */
package cn.calletec.vpan.module.file;

import android.view.View;
import android.widget.AdapterView;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.FileInfo;

import java.io.File;

final class FileListItemClickListener implements AdapterView.OnItemClickListener {
	final FileDetailActivity activity;

	FileListItemClickListener(FileDetailActivity fileDetailActivity) {
		this.activity = fileDetailActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FileInfo fileInfo = (FileInfo) parent.getItemAtPosition(position);

		// While pendingRefresh is set, a tap only toggles the item in both the grid and the list
		// adapters, which keeps them in step.
		if (activity.pendingRefresh) {
			activity.gridAdapter.toggleSelection(fileInfo);
			activity.listAdapter.toggleSelection(fileInfo);
			return;
		}

		if (fileInfo.getExtraInfo() != null
				&& fileInfo.getExtraInfo().getIsFolder()) {
			// Paths nest with "/": tapping "b" inside "a" pushes "a/b", and at the root the bare
			// name is pushed.
			if (!activity.pathStack.isEmpty()) {
				activity.pathStack.add(activity.pathStack.getLast() + "/" + fileInfo.getFileName());
			} else {
				activity.pathStack.add(fileInfo.getFileName());
			}
			new FileListLoadThread(
					activity, activity.areaType, activity.pathStack.getLast(),
					VpanApplication.getPassword()).start();

			return;
		}

		if ("local".equals(activity.areaType)) {
			activity.openFile(activity, fileInfo.getFilePath(), activity.fileType);
		} else {
			String localPath = FilePaths.fileDir + File.separator
					+ activity.fileType + File.separator + fileInfo.getFileName();
			File localFile = new File(localPath);
			// An existing copy whose length differs from getFileSize() is not opened, and the tap
			// goes on to the download prompt.
			if (localFile.exists() && localFile.length() == fileInfo.getFileSize()) {
				activity.openFile(activity, localPath, activity.fileType);
				return;
			}

			IAlertDialog tipDialog = new IAlertDialog(activity);
			tipDialog.setTitleText(activity.getString(R.string.tip_string_notice));
			tipDialog.setMessageText(activity.getString(R.string.tip_string_download));
			tipDialog.setPositiveText(activity.getString(R.string.dialog_positive_action));
			tipDialog.setNegativeText(activity.getString(R.string.dialog_nagtive_action));
			tipDialog.setPositiveListener(new ListDownloadConfirmListener(this, fileInfo, tipDialog));
			tipDialog.setNegativeListener(new ListDownloadCancelListener(this, tipDialog));
			tipDialog.show();
			return;
		}

	}
}
