/*
 * Starts a rename from a long press in the file list of FileDetailActivity. The pressed row's
 * title is split into a base name and an extension, and both are handed to
 * activity.renameDialog.showRename together with the current folder from pathStack.
 */
package cn.calletec.vpan.module.file;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.FileInfo;

final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FileDetailActivity activity;
	String baseName;
	String extension;

	FileItemLongClickListener(FileDetailActivity fileDetailActivity) {
		this.activity = fileDetailActivity;
		this.baseName = null;
		this.extension = null;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		FileInfo fileInfo = (FileInfo) parent.getItemAtPosition(position);
		// In selection mode or in the local area it returns false, the long press is not consumed,
		// and no rename starts.
		if (activity.listAdapter.isSelectionMode()) {
			return false;
		}

		if (activity.areaType.equals("local")) {
			return false;
		}

		TextView nameTxt = (TextView) view.findViewById(R.id.tv_file_title);
		String fileName = nameTxt.getText().toString();
		ImageView iconImg = (ImageView) view.findViewById(R.id.iv_file_icon);
		// A folder row, marked by the icon tag "folder", keeps its whole name. Any other row
		// splits at the last dot: "report.v2.pdf" gives "report.v2" and ".pdf", and "README" gives
		// "README" and "".
		if (iconImg.getTag() != null && ((String) iconImg.getTag()).equals("folder")) {
			baseName = fileName;
			extension = "";
		} else {
			int dexIndex = fileName.lastIndexOf(".");
			if (dexIndex < 0) {
				dexIndex = fileName.length();
			}
			baseName = fileName.substring(0, dexIndex);
			extension = fileName.substring(dexIndex, fileName.length());
		}

		activity.accessToken = VpanApplication.getPassword();
		// An item whose extra info is not a folder gets a toast instead of the dialog, and the
		// press is still consumed.
		if (fileInfo.getExtraInfo() != null
				&& !fileInfo.getExtraInfo().getIsFolder()) {
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getApplicationContext().getString(
							R.string.func_rename_extra_file_toast),
					Toast.LENGTH_SHORT).show();
		} else {
			activity.renameDialog.showRename(baseName, extension, activity.areaType,
					activity.pathStack.isEmpty() ? "" : activity.pathStack.getLast(),
					activity.accessToken, activity.fileInfos,
					fileInfo.getFileType(),
					new SearchTextListener(this, nameTxt));
		}
		return true;
	}
}
