/*
 * Reacts to the outcome of an FTP delete started from the album list. Success removes the selected
 * albums and photos from activity.albums and redraws the adapter. A partial failure queues a
 * PhotoAlbumLoader on the activity's executor to reload the whole list from the server, and a
 * connection failure only shows a toast.
 */
package cn.calletec.vpan.module.picture;

import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.DeleteListener;
import cn.calletec.vpan.common.ftp.FtpDeleteItem;

import java.util.List;

/**
 * Every callback returns early when the executor is null or shut down, for example after
 * AlbumLoadCancelListener ran.
 */
final class AlbumDeleteCallback implements DeleteListener {

     final RemotePhotoAlbumListActivity activity;

    /**
     * DeleteListener 接口的实现
     * @param remotephotoalbumlistactivity
     */
     AlbumDeleteCallback(RemotePhotoAlbumListActivity remotephotoalbumlistactivity) {
		activity = remotephotoalbumlistactivity;
	}

    /**
     * onConnectFailed 方法
     */
	@Override
	public final void onConnectFailed() {
        if (activity.executor != null && !activity.executor.isShutdown()) {
            Toast.makeText(activity, activity.getString(R.string.delete_network_failed), Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * onDeleteSucceeded 方法
     * @param ftpdeleteitems1
     */
	@Override
	public final void onDeleteSucceeded(List<FtpDeleteItem> ftpdeleteitems1) {
        if (activity.executor == null || activity.executor.isShutdown()) return;
        // The selection is read here, before clearSelection runs on the next line, so the items
        // removed are the ones that were selected for deletion.
        activity.albums.removeAll(activity.albumAdapter.getSelected());
        activity.albumAdapter.clearSelection();
        activity.albumAdapter.setItems(activity.albums);
        Toast.makeText(activity, activity.getString(R.string.delete_ok), Toast.LENGTH_SHORT).show(); //删除成功
	}

    /**
     * onPartialFailure 方法
     * @param ftpdeleteitems1
     */
	@Override
	public final void onPartialFailure(List<FtpDeleteItem> ftpdeleteitems1) {
        if (activity.executor == null || activity.executor.isShutdown()) return;

        Toast.makeText(activity, activity.getString(R.string.delete_partly_failed), Toast.LENGTH_SHORT).show();
        // The whole list is rebuilt from the server, so items that survived the failed delete show
        // up again; the loader reports back through the activity's handler.
        activity.executor.execute(new PhotoAlbumLoader(activity, activity.areaType, VpanApplication.getPassword()));
	}
}
