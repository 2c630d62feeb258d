/*
 * Holds the context and handler that LocalCountThread reads, plus the content URIs it queries.
 * start2 launches one such thread, and each further call starts another that sends every count
 * again.
 */
package cn.calletec.vpan.common.ftp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;

public final class LocalMediaCounter {
	Handler handler;
	Context context;

	public LocalMediaCounter(Context context, Handler downloadHandler) {
		this.context = context;
		this.handler = downloadHandler;
	}

	static final Uri AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	static final Uri CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI;
	static final Uri SMS_URI = Uri.parse("content://sms/");
	public final void start2() {
		new LocalCountThread(this).start();
	}
}
