/*
 * Click listener that closes its contact rename dialog by calling dismiss() on it, changing no
 * other state.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

final class ContactCancelListener implements View.OnClickListener {
    final ContactNameChandeDialog dialog;

    ContactCancelListener(ContactNameChandeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
