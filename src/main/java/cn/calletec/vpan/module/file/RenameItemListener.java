/*
 * Starts a rename for the grid item of FileDetailActivity at the given index, in the same way
 * FileItemLongClickListener does for the list. It splits the shown name into a base name and an
 * extension and opens activity.renameDialog with a RenameCallback. That callback rebuilds the
 * label from the new base name and this extension.
 */
package cn.calletec.vpan.module.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.FileInfo;

final class RenameItemListener implements com.plattysoft.ui.b {
	final FileDetailActivity activity;
	String baseName;
	/**
	 * Package-visible so RenameCallback can append it to the new name.
	 */
	String extension;

	RenameItemListener(FileDetailActivity fileDetailActivity) {
		this.activity = fileDetailActivity;
		this.baseName = null;
		this.extension = null;
	}

	@Override
	public final boolean a(View view, int index) {
		FileInfo fileInfo = (FileInfo) activity.gridAdapter.getItem(index);
		// In selection mode or in the local area it returns false and no rename starts.
		if (activity.gridAdapter.isSelectionMode()) {
			return false;
		}

		if (activity.areaType.equals("local")) {
			return false;
		}

		TextView nameTxt = (TextView) view.findViewById(R.id.tv_file_name);
		String fileName = nameTxt.getText().toString();
		ImageView iconImg = (ImageView) view.findViewById(R.id.iv_file_icon);
		if (iconImg.getTag() != null && ((String) iconImg.getTag()).equals("folder")) {
			baseName = fileName;
			extension = "";
		} else {
			// A name with no dot is all base name, with an empty extension: "notes" gives "notes"
			// and "".
			int dexIndex = fileName.lastIndexOf(".");
			if (dexIndex < 0) {
				dexIndex = fileName.length();
			}
			baseName = fileName.substring(0, dexIndex);
			extension = fileName.substring(dexIndex, fileName.length());
		}

		activity.accessToken = VpanApplication.getPassword();
		// A non-folder item with extra info gets a toast instead of the dialog, but the method
		// still returns true.
		if (fileInfo.getExtraInfo() != null
				&& !fileInfo.getExtraInfo().getIsFolder()) {
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getApplicationContext().getString(
							R.string.func_rename_extra_file_toast),
					Toast.LENGTH_SHORT).show();
		} else {
			activity.renameDialog.showRename(
					baseName,
					extension,
					activity.areaType,
					activity.pathStack.isEmpty() ? "" : activity.pathStack.getLast(),
					activity.accessToken, activity.fileInfos,
					fileInfo.getFileType(), new RenameCallback(this, nameTxt));
		}
		return true;
	}
}
