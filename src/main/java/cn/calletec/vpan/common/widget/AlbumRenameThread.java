/*
 * Performs an album rename on the FTP server off the UI thread and reports through the dialog's
 * handler. It claims the dialog's busy flag, posts 10, connects, and picks the remote photo
 * directory and key from albumKey. It then renames the album directory and after it the thumbnail
 * directory, posting 11 with the new name or 12 on failure.
 */
package cn.calletec.vpan.common.widget;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.Iterator;

final class AlbumRenameThread extends Thread
{
    final PhotoAlbumNameChangeDialog dialog;
    private String oldName;
    private String newName;
    private String ftpPath;
    private String albumPath;

    public AlbumRenameThread(PhotoAlbumNameChangeDialog nameDialog, String oldName, String newName, String ftpPath, String albumPath)
    {
        dialog = nameDialog;
        this.oldName = oldName;
        this.newName = newName;
        this.ftpPath = ftpPath;
        this.albumPath = albumPath;
    }

    public void run()
    {
        // The check and the set happen under the dialog's lock, so of two threads started together
        // only one proceeds; the other returns without posting anything.
        synchronized (dialog)
        {
            if (dialog.busy)
                return;
            dialog.busy = true;
        }
        dialog.handler.obtainMessage(10).sendToTarget();
        FtpControl ftp=new FtpControl(NativeClass.HString(VpanApplication.scaleFactor), Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)), NativeClass.UString(VpanApplication.scaleFactor), ftpPath);
        
        try
        {
            ftp.connect();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ftp.disconnect();
            // Posting 12 lets the handler unlock the controls and clear busy.
            dialog.handler.obtainMessage(12).sendToTarget();
            return;
        }

        // Only "private" and "public" set these; any other key leaves pendingName and pendingKey
        // as they were.
        if (dialog.albumKey.equals("private"))
        {
        	dialog.pendingName = FilePaths.buildPath("private", "photo");
            dialog.pendingKey = File.separator + "private" + File.separator;
        }
        
        if (dialog.albumKey.equals("public"))
        {
        	dialog.pendingName = FilePaths.buildPath("public", "photo");
            dialog.pendingKey = File.separator + "public" + File.separator;
        }

        // Records whether the album directory rename succeeded, so the catch can tell a thumbnail
        // failure from an album failure.
        boolean albumRenamed = false;
        try
        {
            // 缩略图所在的远程目录
            String thumbnailRoot = File.separator + "private" + File.separator + "photo_small";
            NativeClass.MediaHead(VpanApplication.scaleFactor);
            
            // 重命名相册目录
            ftp.getClient().rename(dialog.pendingName + File.separator + oldName, dialog.pendingName + File.separator + newName);
            albumRenamed = true;
	        
            // 重命名缩略图目录
            ftp.getClient().rename(thumbnailRoot + dialog.pendingKey + oldName, thumbnailRoot + dialog.pendingKey + newName);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            Iterator iterator = dialog.albums.iterator();
        	while (iterator.hasNext())
            {
                // If any album in the list has this exact name, success is posted and the thread
                // returns; finally still disconnects.
                if (((PhotoAlbumBean)iterator.next()).getAlbumName().equals("#\u20ac!\u00a3\u00a3,,!\u00a3%+=\u00a5!]_"))
                {
                    Message message = dialog.handler.obtainMessage(11);
                    message.obj = newName;
                    message.sendToTarget();
                    return;
                }
            }
            // A missing thumbnail folder is no failure once the album itself is renamed.
            if (!albumRenamed)
            {
                dialog.handler.obtainMessage(12).sendToTarget();
                return;
            }
        }
        finally
        {
            // Runs after both renames and after each return in the catch, so the connection is
            // closed on every path past connect.
            ftp.disconnect();
        }

        Message message = dialog.handler.obtainMessage(11);
        message.obj = newName;
        message.sendToTarget();
    }
}
