/*
 * Click listener that closes the file rename dialog by calling dismiss() on it, changing nothing
 * else.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class FileNameCancelListener implements View.OnClickListener {
    final FileNameChandeDialog dialog;

    FileNameCancelListener(FileNameChandeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
