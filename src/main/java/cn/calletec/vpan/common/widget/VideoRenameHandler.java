/*
 * Applies VideoRenameThread's status codes to VideoNameChandeDialog. Code 10 locks the form and
 * shows progress. Code 12 unlocks it, clears busy and shows a long failure toast. Code 11 clears
 * busy, dismisses the dialog and, when a listener is set, renames matching entries in videoList
 * and passes the new name to dialog.listener. Other codes are ignored.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;

final class VideoRenameHandler extends Handler {
	final VideoNameChandeDialog dialog;

	VideoRenameHandler(VideoNameChandeDialog videonamechangedialog) {
		dialog = videonamechangedialog;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 10: // '\n'
			dialog.progressBar.setVisibility(View.VISIBLE);
			dialog.nameEditText.setEnabled(false);
			dialog.nameEditText.clearFocus();
			dialog.confirmButton.setEnabled(false);
			break;

		case 11: // '\013'
			dialog.confirmButton.setEnabled(true);
			// busy is cleared so a later confirm tap can start another rename.
			dialog.busy = false;
			dialog.nameEditText.clearFocus();
			Toast.makeText(dialog.context, dialog.context.getString(R.string.rename_ok), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			// s1 is the folder path each updated entry's path is rebuilt from: MediaHead, then s1,
			// then the entry's new title.
			String s1 = FilePaths.buildPath(dialog.category, "video" + File.separator) + dialog.folderName;
			// The list is changed only when a listener is set; without one, videoList keeps the
			// old titles and paths.
			if (dialog.listener != null) {
				for (VideoBean video : dialog.videoList) {
					// Folder entries match on the bare old name and get the bare new name. File
					// entries (null extra info) match on old name plus extension and get new name
					// plus extension, e.g. with ".mp4", "a.mp4" becomes "b.mp4".
					if (video.getExtraInfo() != null && video.getExtraInfo().getIsFolder()
							&& video.getVideoTitle().equals(dialog.originalName)) {
						video.setVideoTitle(message.obj.toString());
						long l = video.getVideoSize();
						video.setVideoSize(l);
						String s2 = (new StringBuilder(String.valueOf(NativeClass.MediaHead(VpanApplication.scaleFactor)))).append(s1).append(
								video.getVideoTitle()).toString();
						video.setVideoPath(s2);
					} else if (video.getVideoTitle().equals((new StringBuilder(String.valueOf(dialog.originalName))).append(
							dialog.extension).toString())
							&& video.getExtraInfo() == null) {
						video.setVideoTitle((new StringBuilder(String.valueOf(message.obj.toString()))).append(
								dialog.extension).toString());
						long l1 = video.getVideoSize();
						video.setVideoSize(l1);
						String s3 = (new StringBuilder(String.valueOf(NativeClass.MediaHead(VpanApplication.scaleFactor)))).append(s1).append(
								video.getVideoTitle()).toString();
						video.setVideoPath(s3);
					}
				}

				// The listener receives the new name without extension.
				dialog.listener.onVideoRenamed(message.obj.toString());
				break;
			}
			break;

		case 12: // '\f'
			dialog.confirmButton.setEnabled(true);
			dialog.busy = false;
			dialog.progressBar.setVisibility(View.GONE);
			dialog.nameEditText.setEnabled(true);
			dialog.nameEditText.clearFocus();
			Toast.makeText(dialog.context, dialog.context.getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
			break;
		}
	}
}
