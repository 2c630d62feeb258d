/*
 * Closes the FileCategoryActivity given at construction whenever the view it is attached to is
 * clicked.
 */
package cn.calletec.vpan.module.file;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final FileCategoryActivity activity;

    BackClickListener(FileCategoryActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}
