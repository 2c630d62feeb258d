/*
 * Checks a new video name typed into VideoNameChandeDialog and, if it passes, starts a
 * VideoRenameThread to rename on the server. The checks run in this order: a rename already
 * running, a leading space, a blank name, an unchanged name, a clash with an existing entry, then
 * length. Each failure shows a toast and keeps the dialog open. The unchanged case is the
 * exception: it also dismisses the dialog.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.VideoBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.Iterator;

final class VideoNameConfirmClickListener implements View.OnClickListener {
	final VideoNameChandeDialog dialog;

	VideoNameConfirmClickListener(VideoNameChandeDialog videonamechangedialog) {
		dialog = videonamechangedialog;
	}

	/**
	 * Taps are ignored while dialog.busy is set by a running VideoRenameThread.
	 */
	public final void onClick(View view) {
		if (dialog.busy)
			return;
		if (dialog.nameEditText.getText().toString().startsWith(" ")) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.video_name_begin_space), Toast.LENGTH_SHORT).show();
			return;
		}
		if (dialog.nameEditText.getText().toString().trim().equals("")) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.name_empty_or_long), Toast.LENGTH_SHORT).show();
			return;
		}
		// The candidate file name is the trimmed input with dialog.extension appended, e.g. "clip"
		// and ".mp4" give "clip.mp4".
		String s = (new StringBuilder(String.valueOf(dialog.nameEditText.getText().toString().trim()))).append(dialog.extension).toString();
		String s1 = dialog.nameEditText.getText().toString();
		String s2 = FilePaths.buildPath(dialog.category, "video" + File.separator);
		// s3 is the full path a renamed file would have: MediaHead for the current scaleFactor,
		// then the category's video directory, then s. It is matched against each bean's video
		// path.
		String s3 = (new StringBuilder(String.valueOf(NativeClass.MediaHead(VpanApplication.scaleFactor)))).append(s2).append(s).toString();
		// This compares the untrimmed text, so a trailing space makes the name count as changed.
		if (dialog.originalName.equals(s1)) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.name_unchanged), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			return;
		}
		Iterator iterator = dialog.videoList.iterator();
		do {
			if (!iterator.hasNext())
				break;
			VideoBean video = (VideoBean) iterator.next();
			// Only entries with null extra info are compared, so entries carrying extra info never
			// cause a clash.
			if (video.getExtraInfo() == null && s3.equals(video.getVideoPath())) {
				Toast.makeText(dialog.context, dialog.context.getString(R.string.name_exists), Toast.LENGTH_SHORT).show();
				return;
			}
		} while (true);
		// The 30-character limit is checked on the trimmed text after the duplicate scan, with the
		// same message as for an empty name.
		if (dialog.nameEditText.getText().toString().trim().length() > 30) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.name_empty_or_long), Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The untrimmed text s1 is passed as the new name. The confirm button stays disabled
			// until VideoRenameHandler re-enables it on code 11 or 12.
			dialog.confirmButton.setEnabled(false);
			(new VideoRenameThread(dialog, dialog.originalName, s1, dialog.password, dialog.extension, dialog.videoList, dialog.category)).start();
			return;
		}
	}
}
