/*
 * Click listener that closes its TipTextDialog by calling dismiss() on it, with no other effect.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class TipDismissListener implements View.OnClickListener {
    final TipTextDialog dialog;

    TipDismissListener(TipTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
