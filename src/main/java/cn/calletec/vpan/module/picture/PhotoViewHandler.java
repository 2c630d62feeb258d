/*
 * Main-thread receiver for the photo viewer. It applies decoded bitmaps or a broken-photo icon to
 * the page they were loaded for, shows error toasts, runs the progress dialog around sharing and
 * switches pages on request. Decode results carry the page index in arg1 and are applied only if
 * that page is still the current one. This keeps a late result from overwriting a page the user
 * has moved away from.
 */
package cn.calletec.vpan.module.picture;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.ShareHelper;
import cn.calletec.vpan.common.widget.imageview.PhotoView;

final class PhotoViewHandler extends Handler {
	final PhotoViewActivity activity;

	PhotoViewHandler(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (this.activity.currentIndex == msg.arg1) {
				// The bitmap shown is the activity's currentBitmap at handling time; the message
				// itself carries only the page index.
				if (this.activity.pageViews.get(msg.arg1) != null) {
					((PhotoView) this.activity.pageViews.get(msg.arg1))
							.setImageBitmap(this.activity.currentBitmap);
					((PhotoView) this.activity.pageViews.get(msg.arg1))
							.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
		} else if (msg.what == 1) {
			if (this.activity.currentIndex == msg.arg1) {
				// The broken icon is set only when the view has no drawing cache, but the
				// decode-failed toast shows either way.
				if ((this.activity.pageViews.get(msg.arg1) != null)
						&& (((PhotoView) this.activity.pageViews.get(msg.arg1)).getDrawingCache(true) == null)) {
					((PhotoView) this.activity.pageViews.get(msg.arg1))
							.setImageResource(R.drawable.icon_photo_broken);
					((PhotoView) this.activity.pageViews.get(msg.arg1))
							.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}

			}

			Toast.makeText(this.activity,
					this.activity.getString(R.string.photo_decode_failed),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2) {
			Toast.makeText(this.activity,
					this.activity.getString(R.string.photo_load_failed),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 3) {
			this.activity.progressDialog.show();
		} else if (msg.what == 4) {
			this.activity.progressDialog.dismiss();

			// The image to share arrives in msg.obj and is passed to ShareHelper as a string.
			ShareHelper.shareImage(msg.obj.toString(), this.activity);
		} else if (msg.what == 100) {
			Toast.makeText(this.activity,
					this.activity.getString(R.string.photo_share_failed), Toast.LENGTH_SHORT)
					.show();
			this.activity.progressDialog.dismiss();
		}
		else if (msg.what == 1000) {
			// Message 1000 moves the viewer to the page index in arg1.
			this.activity.selectPage(msg.arg1);
		}
	}
}
