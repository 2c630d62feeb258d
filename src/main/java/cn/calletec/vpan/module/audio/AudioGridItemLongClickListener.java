/*
 * Handles a long press on a grid cell by opening the activity's rename dialog for that item. The
 * dialog does not open in selection mode, for the remote file that is playing, or for an item
 * whose extra info marks it as a non-folder. The shown name is split into a base name and an
 * extension. Both are kept in fields so that ItemRenameCallback can add the extension back once
 * the dialog reports the new base name. The parent path is the last entry of the activity's path
 * stack, or an empty string at the root.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.AudioRenameCallback;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class AudioGridItemLongClickListener implements com.plattysoft.ui.b {

	final RemoteAudioListActivity activity;
	String baseName;
	String extension;

	AudioGridItemLongClickListener(RemoteAudioListActivity remotelistactivity) {
		activity = remotelistactivity;
		baseName = null;
		extension = null;
	}

	@Override
	public final boolean a(View view, int i) {
		AudioBean audiobean;
		// The item is read from the grid adapter, which holds what the grid shows.
		audiobean = (AudioBean) activity.audioGridAdapter.getItem(i);
		// Returning false in selection mode leaves the long press unconsumed, and no rename dialog
		// opens.
		if (activity.audioGridAdapter.isSelectionMode())
			return false;

		if (MediaPlayService.isRemoteDataPlaying
				&& MediaPlayService.mCurrentPlayPath.equals(
						audiobean.getAudioPath())) {
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getApplicationContext().getString(
							R.string.playing_str), Toast.LENGTH_SHORT).show();
			return true;
		}else{
			TextView textview = (TextView) view.findViewById(R.id.name);
			String name = textview.getText().toString();
			ImageView imageview = (ImageView) view.findViewById(R.id.icon);
			// The grid adapter tags a folder's icon with "folder", so the whole shown name is
			// taken as the base and the extension is left empty.
			if (imageview.getTag() != null
					&& ((String) imageview.getTag()).equals("folder")) {
				baseName = name;
				extension = "";
			} else {
				// The split is at the last dot, so "song.live.mp3" gives base "song.live" and
				// extension ".mp3". A name with no dot, such as "notes", gives base "notes" and an
				// empty extension.
				int dotIndex = name.lastIndexOf(".");
				if (dotIndex < 0)
					dotIndex = name.length();
				baseName = name.substring(0, dotIndex);
				extension = name.substring(dotIndex, name.length());
			}
			// folderName is set before the check below, so it is updated even when the rename is
			// then refused.
			activity.folderName = VpanApplication.getPassword();
			// An item whose extra info exists and is not a folder gets a toast and no dialog. An
			// item with no extra info goes on to the dialog.
			if (audiobean.getExtraInfo() != null
					&& !audiobean.getExtraInfo().getIsFolder()) {
				Toast.makeText(
						activity.getApplicationContext(),
						activity.getApplicationContext().getString(
								R.string.alert_rename_file), Toast.LENGTH_SHORT).show();
				return true;
			}
			String parentPath;
			AudioRenameCallback audiorenamecallback;
			// An empty path stack means the list is at its top level, so the parent path passed to
			// the dialog is empty.
			if (activity.pathStack.isEmpty()) {
				parentPath = "";
			} else {
				parentPath = (String) activity.pathStack.getLast();
			}
			audiorenamecallback = new ItemRenameCallback(this, textview);
			activity.renameDialog.showRename(baseName,
					extension, activity.areaType, parentPath, activity.folderName,
					activity.audioList, audiorenamecallback);
			return true;
		}
	}
}
