/*
 * Validates the name typed in the rename dialog when the confirm button is tapped and, if it
 * passes, starts the background rename. The checks run in this order: a rename in progress, a
 * leading space, a blank name, an unchanged name, a clash with an existing album path, then a
 * length over 30. Each failed check shows a toast and returns. The busy flag is shared with
 * AlbumRenameThread, which sets it, and AlbumRenameHandler, which clears it.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.Iterator;

// 确定按钮：处理重命名操作
final class AlbumRenameClickListener implements View.OnClickListener
{
    final PhotoAlbumNameChangeDialog dialog;

    AlbumRenameClickListener(PhotoAlbumNameChangeDialog nameDialog)
    {
        dialog = nameDialog;
    }

    public void onClick(View v)
    {
        // Ignores taps from the moment the thread claims busy until the handler clears it.
        if (dialog.busy)
            return;

        if (dialog.nameEdit.getText().toString().startsWith(" "))
        {
            Toast.makeText(dialog.context, dialog.context.getString(R.string.album_begin_space), Toast.LENGTH_SHORT).show();
            return;
        }

        // This is reached only without a leading space, so it catches the empty string and names
        // made of other whitespace, such as a lone tab.
        if (dialog.nameEdit.getText().toString().trim().equals(""))
        {
            Toast.makeText(dialog.context, dialog.context.getString(R.string.name_empty_or_long), Toast.LENGTH_SHORT).show();
            return;
        }

        String newName = dialog.nameEdit.getText().toString();
        String newPath = FilePaths.buildPath(dialog.albumKey, "photo" + File.separator) + newName;
        NativeClass.MediaHead(VpanApplication.scaleFactor);
        if (dialog.albumName.equals(newName))
        {
        	// 如果相册新名称和相册原名称相同
            Toast.makeText(dialog.context, dialog.context.getString(R.string.name_unchanged), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        
        // A clash is an album whose path equals newPath. Paths containing "]sys[" never count.
        // Running out of albums without a clash starts the rename.
        Iterator iterator = dialog.albums.iterator();
        PhotoAlbumBean album=null;
        
        do
        {
        	// 没有重名的相册时开始重命名
            if (!iterator.hasNext())
            {
                // Length is counted in UTF-16 chars, so 30 passes and 31 is rejected.
                if (dialog.nameEdit.getText().toString().length() > 30)
                {
                    Toast.makeText(dialog.context, dialog.context.getString(R.string.name_empty_or_long), Toast.LENGTH_SHORT).show();
                    return;
                }

                dialog.cancelButton.setEnabled(false);
                // albumId is passed as the thread's ftpPath and albumKey as its albumPath.
                new AlbumRenameThread(dialog, dialog.albumName, newName, dialog.albumId, dialog.albumKey).start();
                return;
            }
            
            album = (PhotoAlbumBean)iterator.next();
        }
        while ((album.getAlbumPath().contains("]sys[")) || (!newPath.equals(album.getAlbumPath())));

        // 相册重名
        Toast.makeText(dialog.context, dialog.context.getString(R.string.name_exists), Toast.LENGTH_SHORT).show();
    }
}
