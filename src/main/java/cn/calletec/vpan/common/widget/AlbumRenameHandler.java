/*
 * Receives progress codes from AlbumRenameThread and applies them to the rename dialog on the
 * handler's thread. Code 10 locks the controls and shows progress, 12 unlocks them after a
 * failure, and 11 reports success with the new name in msg.obj. On success it also rewrites the
 * matching album in the dialog's album list, so its path, name, thumbnail path and cover image
 * paths use the new name. Any other message code is ignored.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.Iterator;

final class AlbumRenameHandler extends Handler
{
    final PhotoAlbumNameChangeDialog dialog;

    AlbumRenameHandler(PhotoAlbumNameChangeDialog nameDialog)
    {
        dialog = nameDialog;
    }

    public void handleMessage(Message msg)
    {
    	// 重命名成功
        if (msg.what == 11)
        {
            // busy is cleared before dismissing, so a later rename can start.
            Toast.makeText(dialog.context, dialog.context.getString(R.string.rename_ok), Toast.LENGTH_LONG).show();
            dialog.busy = false;
            dialog.dismiss();
            // photoDir is the photo directory, so an album path is photoDir plus the name. areaPath
            // is the key path used for thumbnails. mediaHead is the media prefix.
            String photoDir = FilePaths.buildPath(dialog.albumKey, "photo" + File.separator);
            String areaPath = FilePaths.buildPath(dialog.albumKey, "");
            String mediaHead = NativeClass.MediaHead(VpanApplication.scaleFactor);
            String newName = msg.obj.toString();
            
            // 通过回调通知新名称，并更新相册列表中的路径
            if (dialog.callback != null)
            {
                dialog.callback.onNameChanged(newName);
                Iterator iterator = dialog.albums.iterator();
                while (iterator.hasNext()) {
                    PhotoAlbumBean album = (PhotoAlbumBean)iterator.next();
                    // Matches on the full old path: with photoDir "p/" and old name "A", only an
                    // album whose path is "p/A" is changed.
                    if (!album.getAlbumPath().equals(photoDir + dialog.albumName)) {
                        continue;
                    }
                    album.setAlbumPath(photoDir + msg.obj.toString());
                    album.setAlbumName(msg.obj.toString());
                    album.setAlbumId(album.getAlbumId());
                    // The thumbnail path is built from areaPath, not from the photo path photoDir.
                    album.setThumbnailPath(mediaHead + File.separator + "private/photo_small" + areaPath + msg.obj.toString());
                    if ((album.getCovers() == null) || (album.getCovers().size() == 0)) {
                        continue;
                    }
                    Iterator coverIterator = album.getCovers().iterator();
                    while (coverIterator.hasNext())
                    {
                        PhotoBean cover = (PhotoBean)coverIterator.next();
                        // Uses the album path set above, so cover paths point into the renamed
                        // directory; moving this before setAlbumPath would keep the old name in
                        // them.
                        cover.setImagePath(mediaHead + album.getAlbumPath() + File.separator + cover.getImageName());
                    }
                }
            }
        } else if (msg.what == 12) {    // 重命名失败
	            // A failure leaves the dialog open and undoes the locks from code 10, so the user
	            // can edit the name and retry.
	            dialog.cancelButton.setEnabled(true);
	            dialog.busy = false;
	            dialog.progressBar.setVisibility(View.GONE);
	            dialog.nameEdit.setEnabled(true);
	            dialog.nameEdit.clearFocus();
	            Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
	        } else if (msg.what == 10) {    // 开始重命名
	            // The thread sends this right after it claims busy, before it connects.
	            dialog.progressBar.setVisibility(View.VISIBLE);
	            dialog.nameEdit.setEnabled(false);
	            dialog.nameEdit.clearFocus();
	            dialog.cancelButton.setEnabled(false);
	        }
    }
}
