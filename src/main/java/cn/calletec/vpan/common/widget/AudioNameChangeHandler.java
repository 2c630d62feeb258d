/*
 * Updates an AudioNameChandeDialog on the handler's thread according to the code a worker posts.
 * Code 10 locks the form while a rename runs. Code 12 unlocks it after a failure. Code 11 closes
 * the dialog, rewrites the matching entries of dialog.audioList to the new name carried in
 * msg.obj, and then notifies the dialog's listener. The busy flag it clears is shared with the
 * code that starts the rename.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.AudioBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;

/**
 * 音频重命名Dialog Handler
 *
 */
final class AudioNameChangeHandler extends Handler {

	final AudioNameChandeDialog dialog;

	AudioNameChangeHandler(AudioNameChandeDialog audioNameChangeDialog) {

		dialog = audioNameChangeDialog;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Any msg.what other than 10, 11 or 12 falls through and is ignored.
		switch (msg.what) {

		// 显示progressbar，禁用按钮，禁用输入框

			case 10:
				dialog.progressBar.setVisibility(View.VISIBLE);
				dialog.nameEditText.setEnabled(false);
				dialog.nameEditText.clearFocus();
				dialog.cancelButton.setEnabled(false);
				break;

			// 音频重命名完成

			case 11:
				// On success the progress bar and the edit text are left as they are, because the
				// dialog is dismissed right afterwards.
				dialog.cancelButton.setEnabled(true);
				dialog.busy = false;

				dialog.nameEditText.clearFocus();
				Toast.makeText(
						dialog.context,
						dialog.context.getString(R.string.rename_ok),
						Toast.LENGTH_LONG).show();
				dialog.dismiss();

				// The directory part of every rewritten path comes from
				// FilePaths.buildPath(artist, "music" + separator), with album appended.
				String newpath = FilePaths
						.buildPath(dialog.artist,
								"music" + File.separator)
						+ dialog.album;

				// The list is only rewritten when a listener is set. Without one, the dialog just
				// closes.
				if (dialog.listener != null) {

					for (AudioBean object : dialog.audioList) {

						// Folder entries match on the bare old title. Plain entries (no extra
						// info) match the old title with sourcePath appended, and they keep that
						// suffix: old "a" and new "b" turn "a"+sourcePath into "b"+sourcePath.
						if (object.getExtraInfo() != null
								&& object.getExtraInfo().getIsFolder()
								&& object.getAudioTitle().equals(
										dialog.audioName)) {

							object.setAudioTitle(msg.obj.toString());
							object.setAudioSize(object.getAudioSize());
							// The path must be rebuilt after setAudioTitle, since it ends with the
							// new title.
							object.setAudioPath(NativeClass
									.MediaHead(VpanApplication.scaleFactor)
									+ newpath + object.getAudioTitle());

						} else if (object.getAudioTitle().equals(
								dialog.audioName + dialog.sourcePath)
								&& object.getExtraInfo() == null) {

							object.setAudioTitle(msg.obj.toString()
									+ dialog.sourcePath);
							object.setAudioSize(object.getAudioSize());
							object.setAudioPath(NativeClass
									.MediaHead(VpanApplication.scaleFactor)
									+ newpath + object.getAudioTitle());
						}
					}
					// msg.obj must be non-null for code 11. The listener receives the new name
					// only after the list has been updated.
					dialog.listener.onAudioRenamed(msg.obj.toString());
				}
				break;

			// 重命名失败

			case 12:
				dialog.cancelButton.setEnabled(true);
				dialog.busy = false;
				dialog.progressBar.setVisibility(View.GONE);
				dialog.nameEditText.setEnabled(true);
				dialog.nameEditText.clearFocus();
				Toast.makeText(
						dialog.context,
						dialog.context
								.getString(R.string.rename_failed),
						Toast.LENGTH_LONG).show();
				break;
		}
	}

}
