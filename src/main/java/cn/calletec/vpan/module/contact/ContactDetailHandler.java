/*
 * Applies ContactDetailActivity updates by message code. Code 0 shows the progress bar and hides
 * the list. Code 1 hides the progress bar and, when obj holds a list, shows the list and passes it
 * to the adapter. Code 2 sets a cached photo. Every message is ignored once the activity is
 * finishing.
 */
package cn.calletec.vpan.module.contact;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.calletec.vpan.entity.LabelAndValue;

import java.util.List;

final class ContactDetailHandler extends Handler {
    final ContactDetailActivity activity;

    ContactDetailHandler(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(final Message msg) {
        if (!activity.isFinishing()) {
            // show progress
            if (msg.what == 0) {
                // show progress bar
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else if (msg.what == 1) {
                // hide progress bar
                activity.progressBar.setVisibility(View.GONE);
                // A null obj leaves the list hidden after the progress bar goes, so neither is
                // visible.
                if (msg.obj != null) {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.adapter.setItems((List<LabelAndValue>) msg.obj);
                }
            }
            // load contact head image
            else if (msg.what == 2) {
                // The photo changes only when obj's string equals the photo view's tag (the
                // contact id) and imageCache holds a bitmap under that same string; otherwise the
                // current image stays.
                if (msg.obj != null
                        && activity.photoView.getTag().toString().equals(
                                msg.obj.toString())) {
                    Bitmap bitmap = activity.imageCache.get(msg.obj.toString());
                    if (bitmap != null) {
                        activity.photoView.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }
}
