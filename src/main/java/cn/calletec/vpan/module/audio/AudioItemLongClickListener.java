/*
 * Handles a long press on a row of the audio list view by opening the activity's rename dialog for
 * that item. It follows the same steps as the grid listener, with three differences: the item
 * comes from the AdapterView, selection mode is read from the list adapter, and the result goes to
 * LongClickRenameCallback. The base name and extension stay in this listener's fields until the
 * callback adds the extension back to the new name.
 */
package cn.calletec.vpan.module.audio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.widget.AudioRenameCallback;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.module.audio.service.MediaPlayService;

final class AudioItemLongClickListener implements
		android.widget.AdapterView.OnItemLongClickListener {

	final RemoteAudioListActivity activity;
	String baseName;
	String extension;

	AudioItemLongClickListener(RemoteAudioListActivity remotelistactivity) {
		activity = remotelistactivity;
		baseName = null;
		extension = null;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view,
			int i, long l) {
		AudioBean audiobean;
			// The item is taken from the AdapterView at the given position, not from the list
			// adapter directly.
			audiobean = (AudioBean) adapterview.getItemAtPosition(i);
			// Only the list adapter's selection mode is checked here; the grid adapter's mode does
			// not block a long press on a list row.
			if (activity.audioListAdapter.isSelectionMode())
				return false;

			// Renaming the remote file that is playing is refused with a toast, and the press is
			// still consumed.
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
				// The list adapter tags a folder's icon with "folder", so no extension is split
				// off and the whole shown name is the base.
				if (imageview.getTag() != null
						&& ((String) imageview.getTag()).equals("folder")) {
					baseName = name;
					extension = "";
				} else {
					// For "a.b.wav" the split gives "a.b" and ".wav". With no dot, dotIndex
					// becomes the name's length, so the extension is empty.
					int dotIndex = name.lastIndexOf(".");
					if (dotIndex < 0)
						dotIndex = name.length();
					baseName = name.substring(0, dotIndex);
					extension = name.substring(dotIndex, name.length());
				}
				activity.folderName = VpanApplication.getPassword();
				// A non-folder with extra info is refused with a toast; an item with no extra info
				// goes on to the dialog.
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
				// The last entry of the path stack is the folder being shown; an empty stack gives
				// an empty parent path.
				if (activity.pathStack.isEmpty()) {
					parentPath = "";
				} else {
					parentPath = (String) activity.pathStack.getLast();
				}
				audiorenamecallback = new LongClickRenameCallback(this,
						textview);
				activity.renameDialog.showRename(baseName,
						extension, activity.areaType, parentPath,
						activity.folderName, activity.audioList,
						audiorenamecallback);
				return true;
			}
	}
}
