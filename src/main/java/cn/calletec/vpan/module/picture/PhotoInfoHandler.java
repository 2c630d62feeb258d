/*
 * Drives the photo info dialog for the remote photo list. Message 0 shows a progress dialog that
 * cannot be cancelled while the size is fetched. Message 1 dismisses that dialog and makes it
 * cancelable again. Then, if the photo at arg1 still has the name carried in obj, it builds an
 * IAlertDialog showing the name and the formatted size, with parts of the text colored by spans.
 */
package cn.calletec.vpan.module.picture;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.FileSizeFormatter;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.PhotoBean;

final class PhotoInfoHandler extends Handler {
	final RemotePhotoListActivity activity;

	PhotoInfoHandler(RemotePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing())
			return;
		switch (msg.what) {
		case 0:
			activity.progressDialog.show();
			// Cancel is disabled during the fetch, so the progress dialog cannot be dismissed
			// before message 1 arrives.
			activity.progressDialog.setCancelable(false);
			break;

		case 1:
			activity.progressDialog.dismiss();
			activity.progressDialog.setCancelable(true);
			// The position and the name are both checked against the current list, because the
			// list can be cleared and refilled by a reload after the fetch has started.
			if (msg.arg1 < activity.photos.size()) {
				final PhotoBean photo = activity.photos.get(msg.arg1);
				if (msg.obj != null
						&& photo.getImageName().equals(msg.obj.toString())) {
					IAlertDialog infoDialog = new IAlertDialog(activity);
					infoDialog
							.setTitleText(activity.getString(R.string.tip_photo_info));
					StringBuffer buffer = new StringBuffer();
					buffer.append(activity.getString(R.string.photo_name));
					buffer.append(photo.getImageName());
					buffer.append("\n\n");
					buffer.append(activity.getString(R.string.msg_file_size));
					String size = FileSizeFormatter.formatSize(photo
							.getImageSize());
					buffer.append(size);
					infoDialog.setNegativeText(activity.getString(R.string.photo_ok));
					infoDialog
							.setNegativeListener(new PhotoInfoDismissListener(
									this, infoDialog));
					infoDialog.setMessageText(buffer.toString());
					TextView messageView = infoDialog.getMessageView();
					SpannableStringBuilder ssb = new SpannableStringBuilder(
							buffer.toString());
					String[] infoArray = buffer.toString().split(":");
					ForegroundColorSpan store = new ForegroundColorSpan(
							0xff69a5d5);
					ssb.setSpan(store, infoArray[0].length()
							+ 1, infoArray[1].length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ForegroundColorSpan score = new ForegroundColorSpan(
							0xff69a5d5);
					
					// Span offsets are summed from the lengths of the colon-split pieces, and the
					// +2 steps over the two colons that split removed. For example, pieces of
					// length 4, 6 and 3 give start1 = 12 and end1 = 15.
					int start1 = infoArray[0].length()
							+ infoArray[1].length() + 2;
					int end1=infoArray[1].length()
							+ infoArray[0].length() + 2 + infoArray[2].length();
					ssb.setSpan(score, start1, end1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					messageView.setText(ssb);
					messageView.setTextSize(18);
					infoDialog.show();
				}
			}
			break;
		default:
			break;
		}
	}
}
