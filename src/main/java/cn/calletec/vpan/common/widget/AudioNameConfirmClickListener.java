/*
 * Checks a new audio name typed into AudioNameChandeDialog and, if it passes, starts an
 * AudioRenameThread to do the rename off the UI thread. The checks run in this order: a rename
 * already running, a leading space, a blank name, an unchanged name, a clash with an existing
 * entry, then length. Each failure shows a toast and leaves the dialog open. The unchanged case is
 * the exception: it also dismisses the dialog.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.Iterator;

final class AudioNameConfirmClickListener implements android.view.View.OnClickListener {

	final AudioNameChandeDialog dialog;

	AudioNameConfirmClickListener(AudioNameChandeDialog audionamechangedialog) {
		dialog = audionamechangedialog;
	}

	/**
	 * Taps are ignored while dialog.busy is set, the flag AudioRenameThread raises, so a second
	 * tap cannot start a second rename.
	 */
	public final void onClick(View view) {
		if (dialog.busy)
			return;
		if (dialog.nameEditText.getText().toString().startsWith(" ")) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.name_begin_space), Toast.LENGTH_SHORT).show();
			return;
		}
		if (dialog.nameEditText.getText().toString().trim().equals("")) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.name_empty_or_long), Toast.LENGTH_SHORT).show();
			return;
		}
		// The candidate file name is the trimmed input with dialog.sourcePath appended.
		String s = (new StringBuilder(String.valueOf(dialog.nameEditText.getText().toString().trim()))).append(dialog.sourcePath).toString();
		String s1 = dialog.nameEditText.getText().toString();
		String s2 = FilePaths.buildPath(dialog.artist, "music" + File.separator);
		// s3 is the full path the renamed entry would have: NativeClass.MediaHead for the current
		// scaleFactor, then the directory path s2, then s. Each bean's audio path is compared
		// against it.
		String s3 = (new StringBuilder(String.valueOf(NativeClass.MediaHead(VpanApplication.scaleFactor)))).append(s2).append(s).toString();
		// This compares the untrimmed text, so "song " against "song" counts as a change.
		if (dialog.audioName.equals(s1)) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.name_unchanged), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			return;
		}
		Iterator iterator = dialog.audioList.iterator();
		do {
			if (!iterator.hasNext())
				break;
			AudioBean audio = (AudioBean) iterator.next();
			// Only entries with null extra info are compared, so entries carrying extra info never
			// block a name.
			if (audio.getExtraInfo() == null && s3.equals(audio.getAudioPath())) {
				Toast.makeText(dialog.context, dialog.context.getString(R.string.name_exists), Toast.LENGTH_SHORT).show();
				return;
			}
		} while (true);
		// The length limit applies to the trimmed text after the duplicate scan. A 31-character
		// name gets the same message as an empty one.
		if (dialog.nameEditText.getText().toString().trim().length() > 30) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.name_empty_or_long), Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The untrimmed text s1 goes to the thread as the new name. The cancel button stays
			// disabled until AudioNameDismissResetListener re-enables it on dismiss.
			dialog.cancelButton.setEnabled(false);
			(new AudioRenameThread(dialog, dialog.audioName, s1, dialog.directory, dialog.sourcePath, dialog.audioList, dialog.artist)).start();
			return;
		}
	}
}
