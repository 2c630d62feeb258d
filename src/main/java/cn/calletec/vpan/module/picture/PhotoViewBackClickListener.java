/*
 * Closes the photo viewer by finishing its activity when the back control is tapped.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;

final class PhotoViewBackClickListener implements View.OnClickListener {

    final PhotoViewActivity activity;

    PhotoViewBackClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
