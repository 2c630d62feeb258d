/*
 * Dismiss listener that puts the contact rename dialog's controls back to idle whenever it closes.
 * Next time the dialog opens, the field is empty and editable, the cancel button is enabled and
 * the progress bar is hidden.
 */
package cn.calletec.vpan.common.widget;

import android.content.DialogInterface;
import android.view.View;

final class ContactDismissListener implements DialogInterface.OnDismissListener {
    final ContactNameChandeDialog dialog;

    ContactDismissListener(ContactNameChandeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        dialog.cancelButton.setEnabled(true);
        dialog.progressBar.setVisibility(View.GONE);
        dialog.nameEditText.setEnabled(true);
        dialog.nameEditText.setText("");
    }

}
