package cn.calletec.vpan.common.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLEncoder;

public final class IntentUtil {

	/**
	 * The intent that opens a video with the player: a local file in the area "local", otherwise
	 * the device's media URL, encoded with ':' and '/' kept. Null when there is no path.
	 */
	public static Intent getOpenIntent(String path, String area) {
		if (path == null || path.length() == 0) {
			return null;
		}
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				PathUtil.getExtension(path).toLowerCase());
		if (mime == null) {
			mime = "video/*";
		}
		Uri uri;
		if ("local".equals(area)) {
			uri = Uri.fromFile(new File(path));
		} else {
			try {
				uri = Uri.parse(URLEncoder.encode(path, "UTF-8").replace("+", "%20")
						.replace("%3A", ":").replace("%2F", "/"));
			} catch (java.io.UnsupportedEncodingException e) {
				return null;
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, mime);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
