/*
 * Dismisses the IAlertDialog it was built with when clicked; FileItemClickListener sets it as the
 * negative button of its download confirmation dialog.
 */
package cn.calletec.vpan.module.file;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

final class DialogCancelListener implements View.OnClickListener {
    private final IAlertDialog dialog;
    final FileItemClickListener parent;

    DialogCancelListener(FileItemClickListener p, IAlertDialog alertDialog) {
        this.parent = p;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
