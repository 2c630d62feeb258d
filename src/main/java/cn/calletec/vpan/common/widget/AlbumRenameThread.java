package cn.calletec.vpan.common.widget;

import android.os.Message;

import cn.calletec.vpan.FilePaths;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.entity.PhotoAlbumBean;
import cn.calletec.vpan.jni.NativeClass;

import java.io.File;
import java.util.Iterator;

/**
 * Renames the album directory and then its thumbnail directory over FTP, reporting each stage to
 * the dialog's handler.
 */
final class AlbumRenameThread extends Thread
{
    final PhotoAlbumNameChangeDialog dialog;
    private String oldName;
    private String newName;
    private String ftpPath;
    private String albumPath;

    public AlbumRenameThread(PhotoAlbumNameChangeDialog paramPhotoAlbumNameChangeDialog, String paramString1, String paramString2, String paramString3, String paramString4)
    {
        dialog = paramPhotoAlbumNameChangeDialog;
        oldName = paramString1;
        newName = paramString2;
        ftpPath = paramString3;
        albumPath = paramString4;
    }

    public void run()
    {
        // busy is set here and cleared by the handler on message 11 or 12.
        synchronized (dialog)
        {
            if (dialog.busy)
                return;
            dialog.busy = true;
        }
        dialog.handler.obtainMessage(10).sendToTarget();
        // Host, port and user come from native calls. The port string is parsed as a decimal
        // integer.
        FtpControl ftp=new FtpControl(NativeClass.HString(VpanApplication.scaleFactor), Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)), NativeClass.UString(VpanApplication.scaleFactor), ftpPath);
        
        try
        {
            // A failed connection posts 12. The handler then clears busy.
            ftp.connect();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            ftp.disconnect();
            dialog.handler.obtainMessage(12).sendToTarget();
            return;
        }

        // For keys other than "private" and "public", pendingName and pendingKey keep their
        // earlier values.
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

        boolean albumRenamed = false;
        try
        {
            // 缩略图所在的远程目录
            String str1 = File.separator + "private" + File.separator + "photo_small";
            NativeClass.MediaHead(VpanApplication.scaleFactor);
            
            // 重命名相册目录
            ftp.getClient().rename(dialog.pendingName + File.separator + oldName, dialog.pendingName + File.separator + newName);
            albumRenamed = true;
	        
            // 重命名缩略图目录
            ftp.getClient().rename(str1 + dialog.pendingKey + oldName, str1 + dialog.pendingKey + newName);
        }
        catch (Exception localException)
        {
        	localException.printStackTrace();
            Iterator localIterator = dialog.albums.iterator();
        	while (localIterator.hasNext())
            {
                if (((PhotoAlbumBean)localIterator.next()).getAlbumName().equals("#\u20ac!\u00a3\u00a3,,!\u00a3%+=\u00a5!]_"))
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
            // Runs on every exit from the try, including the return inside the catch.
            ftp.disconnect();
        }

        // obj carries the new name, which the handler writes into the album list.
        Message message = dialog.handler.obtainMessage(11);
        message.obj = newName;
        message.sendToTarget();
    }
}
