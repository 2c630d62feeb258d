/*
 * Stops album loading when the progress dialog is cancelled. running is cleared, and shutdownNow
 * interrupts the loader, whose folder loop checks isShutdown and exits. The refresh listener later
 * creates a fresh executor.
 */
package cn.calletec.vpan.module.picture;

import android.content.DialogInterface;

/**
 * 进度对话框取消监听器。
 * 取消时停止加载线程池。
 *
 */
final class AlbumLoadCancelListener implements DialogInterface.OnCancelListener {

     final RemotePhotoAlbumListActivity activity;

     AlbumLoadCancelListener(RemotePhotoAlbumListActivity remotephotoalbumlistactivity) {
        activity = remotephotoalbumlistactivity;
	}

    // onCancel 方法
	@Override
	public final void onCancel(DialogInterface dialoginterface) {
        activity.running = false;
        activity.executor.shutdownNow();
	}
}
