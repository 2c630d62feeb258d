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

/**
 * Runs on the handler's thread. AlbumRenameThread posts 10 when the rename starts, 11 on success
 * with the new name in obj, and 12 on failure.
 */
final class AlbumRenameHandler extends Handler
{
    final PhotoAlbumNameChangeDialog dialog;

    AlbumRenameHandler(PhotoAlbumNameChangeDialog paramPhotoAlbumNameChangeDialog)
    {
        dialog = paramPhotoAlbumNameChangeDialog;
    }

    public void handleMessage(Message paramMessage)
    {
    	// 重命名成功
        if (paramMessage.what == 11)
        {
            // busy is cleared before dismissing, so a later rename can start.
            Toast.makeText(dialog.context, dialog.context.getString(R.string.rename_ok), Toast.LENGTH_LONG).show();
            dialog.busy = false;
            dialog.dismiss();
            // str2 is the photo directory, so an album path is str2 plus the name. str3 is the key
            // path used for thumbnails. str4 is the media prefix.
            String str2 = FilePaths.buildPath(dialog.albumKey, "photo" + File.separator);
            String str3 = FilePaths.buildPath(dialog.albumKey, "");
            String str4 = NativeClass.MediaHead(VpanApplication.scaleFactor);
            String str5 = paramMessage.obj.toString();
            
            // 通过回调通知新名称，并更新相册列表中的路径
            if (dialog.callback != null)
            {
                // The album list is rewritten only when a callback is set.
                dialog.callback.onNameChanged(str5);
                Iterator localIterator = dialog.albums.iterator();
                while (localIterator.hasNext()) {
                    PhotoAlbumBean localPhotoAlbumBean = (PhotoAlbumBean)localIterator.next();
                    // Only the album whose path still ends in the old name is rewritten.
                    if (!localPhotoAlbumBean.getAlbumPath().equals(str2 + dialog.albumName)) {
                        continue;
                    }
                    localPhotoAlbumBean.setAlbumPath(str2 + paramMessage.obj.toString());
                    localPhotoAlbumBean.setAlbumName(paramMessage.obj.toString());
                    localPhotoAlbumBean.setAlbumId(localPhotoAlbumBean.getAlbumId());
                    // The thumbnail path is built from str3, not from the photo path str2.
                    localPhotoAlbumBean.setThumbnailPath(str4 + File.separator + "private/photo_small" + str3 + paramMessage.obj.toString());
                    // An album with no covers is still renamed; only the cover loop is skipped.
                    if ((localPhotoAlbumBean.getCovers() == null) || (localPhotoAlbumBean.getCovers().size() == 0)) {
                        continue;
                    }
                    Iterator localIterator1 = localPhotoAlbumBean.getCovers().iterator();
                    while (localIterator1.hasNext())
                    {
                        PhotoBean localPhotoBean = (PhotoBean)localIterator1.next();
                        // Cover paths come from the album path set just above, so this must run
                        // after setAlbumPath.
                        localPhotoBean.setImagePath(str4 + localPhotoAlbumBean.getAlbumPath() + File.separator + localPhotoBean.getImageName());
                    }
                }
            }
        } else if (paramMessage.what == 12) {    // 重命名失败
	            // The dialog stays open and its input is re-enabled, so the user can retry with
	            // another name.
	            dialog.cancelButton.setEnabled(true);
	            dialog.busy = false;
	            dialog.progressBar.setVisibility(View.GONE);
	            dialog.nameEdit.setEnabled(true);
	            dialog.nameEdit.clearFocus();
	            Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
	        } else if (paramMessage.what == 10) {    // 开始重命名
	            dialog.progressBar.setVisibility(View.VISIBLE);
	            dialog.nameEdit.setEnabled(false);
	            dialog.nameEdit.clearFocus();
	            dialog.cancelButton.setEnabled(false);
	        }
    }
}
