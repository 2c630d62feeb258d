/*
 * Long-press handler for the photo list that opens a dialog with the pressed photo's name, size
 * and date. Each label comes from string resources and is followed by its value, with blank lines
 * between them. The text is split on ":", and the piece lengths serve as start and end offsets for
 * three color spans, with separate offsets for Chinese and other locales. The spanned copy then
 * replaces the plain message. Positions past the end of photos show nothing.
 */
package cn.calletec.vpan.module.picture;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.common.util.FileSizeFormatter;
import cn.calletec.vpan.common.widget.IAlertDialog;
import cn.calletec.vpan.entity.PhotoBean;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PhotoInfoLongClickListener implements com.plattysoft.ui.b {
	final PhonePhotoListActivity activity;

	PhotoInfoLongClickListener(PhonePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean a(View view, int position) {
		// A position beyond the photos list is ignored, and no dialog is built.
		if (position < this.activity.photos.size()) {
			PhotoBean photoBean = (PhotoBean) this.activity.photos.get(position);

			IAlertDialog photoInfoDialog = new IAlertDialog(this.activity);

			photoInfoDialog.setTitleText(this.activity
					.getString(R.string.photo_info_title));

			StringBuffer infoSb = new StringBuffer();
			infoSb.append(this.activity.getString(R.string.photo_info_name)).append(photoBean.getImageName()).append("\n\n");

			infoSb.append(this.activity.getString(R.string.photo_info_size)).append(FileSizeFormatter.formatSize(photoBean.getImageSize()))
					.append("\n\n");

			infoSb.append(this.activity.getString(R.string.photo_info_date));
			try {
				// getDate is treated as milliseconds since the epoch and shown as year-month-day
				// only; if formatting throws, the unknown-date string is appended instead.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				infoSb.append(format.format(new Date(photoBean.getDate())));
			} catch (Exception e) {
				infoSb.append(this.activity.getString(R.string.date_unknown));
			}
			photoInfoDialog.setNegativeText(this.activity
					.getString(R.string.ok));

			photoInfoDialog.setNegativeListener(new InfoDialogDismissListener(this, photoInfoDialog));

			// The plain message is set first; the styled copy set on the message view further down
			// replaces it.
			photoInfoDialog.setMessageText(infoSb.toString());

			TextView textView = photoInfoDialog.getMessageView();

			SpannableStringBuilder ssb = new SpannableStringBuilder(infoSb.toString());

			// counts[3] is read below, so the text must split into at least four pieces, which
			// requires at least three ':' characters across the labels and values.
			String counts[] = infoSb.toString().split(":");
			infoSb.toString().substring(counts[0].length() + 1, counts[1].length());

			infoSb.toString().substring(counts[0].length() + counts[1].length() + 2,
					counts[1].length() + counts[2].length());

			infoSb.toString()
					.substring(counts[1].length() + counts[2].length() + 8,
							counts[0].length() + counts[1].length()
									+ counts[2].length() + counts[3].length() + 3);

			// Both branches use the same color; only the end offset of the second span and the
			// start of the third differ between locales.
			if (VpanApplication.getInstance().isChinese()) {
				ssb.setSpan(new ForegroundColorSpan(-9853483),
						counts[0].length() + 1,
						counts[1].length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				ssb.setSpan(
						new ForegroundColorSpan(-9853483),
						counts[0].length() + counts[1].length() + 2,
						counts[1].length()
								+ counts[2].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				ssb.setSpan(
						new ForegroundColorSpan(-9853483),
						counts[1].length() + counts[2].length() + 8,
						counts[0].length() + counts[1].length()
								+ counts[2].length() + counts[3].length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ssb.setSpan(new ForegroundColorSpan(-9853483),
						counts[0].length() + 1,
						counts[1].length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				ssb.setSpan(
						new ForegroundColorSpan(-9853483),
						counts[0].length() + counts[1].length() + 2,
						counts[1].length() + counts[2].length()
								- 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				ssb.setSpan(
						new ForegroundColorSpan(-9853483),
						counts[1].length() + counts[2].length() + 14,
						counts[0].length() + counts[1].length()
								+ counts[2].length() + counts[3].length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The span-styled text goes onto the dialog's message view at 18 scaled pixels.
			textView.setText(ssb);
			textView.setTextSize(18f);

			photoInfoDialog.show();
		}
		// Returning true consumes the long press even when the position was out of range.
		return true;
	}
}
