/*
 * Started by a long press. A size already stored on the PhotoBean is reported at once. Otherwise
 * the thread connects over FTP, asks the server for the size of the file under the album path,
 * stores it on the bean, and reports message 1 with the image name in obj and the position in
 * arg1.
 */
package cn.calletec.vpan.module.picture;

import android.os.Message;

import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.ftp.FtpControl;
import cn.calletec.vpan.entity.PhotoBean;
import cn.calletec.vpan.jni.NativeClass;

/**
 * 获取照片的大小
 */
final class PhotoSizeFetchThread extends Thread {
	final RemotePhotoListActivity activity;

	private int position;

	private String serverPwd;

	public PhotoSizeFetchThread(RemotePhotoListActivity activity, int position,
			String serverPwd) {
		this.activity = activity;
		this.position = position;
		this.serverPwd = serverPwd;
	}

	@Override
	public void run() {
		super.run();
		PhotoBean photo = activity.photos.get(position);
		// A failed lookup leaves the size at 0, so the next long press tries the server again.
		if (photo.getImageSize() == 0) {
			activity.handler.sendEmptyMessage(0);
			long size = 0;
			FtpControl connector = new FtpControl(
					NativeClass.HString(VpanApplication.scaleFactor),
					Integer.parseInt(NativeClass.PString(VpanApplication.scaleFactor)),
					NativeClass.UString(VpanApplication.scaleFactor), serverPwd);
			try {
				connector.connect();
			} catch (Exception e) {
				// On connect failure an empty message 1 is sent, with no name in obj, so it cannot
				// match any photo.
				activity.handler.sendEmptyMessage(1);
				connector.disconnect();
				return;
			}
			try {
				size = connector.getClient().fileSize(
						new StringBuilder(String.valueOf(activity.album.getAlbumPath()))
								.append("/").append(photo.getImageName())
								.toString());
			} catch (Exception e) {
				// ignored
			}
			photo.setImageSize(size);
			Message msg = activity.handler.obtainMessage(1);
			msg.obj = photo.getImageName();
			msg.arg1 = position;
			connector.disconnect();
			msg.sendToTarget();
		} else {
			Message msg = activity.handler.obtainMessage(1);
			msg.obj = photo.getImageName();
			msg.arg1 = position;
			msg.sendToTarget();
		}
	}
}
