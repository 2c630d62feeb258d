/*
 * Dismiss listener that puts the file rename dialog's controls back to idle whenever it closes.
 * Next time the dialog opens, the field is empty and editable, cancel is enabled and the progress
 * bar is hidden.
 */
package cn.calletec.vpan.common.widget;

import android.content.DialogInterface;
import android.view.View;

final class FileNameDismissListener implements DialogInterface.OnDismissListener {
    final FileNameChandeDialog dialog;

    FileNameDismissListener(FileNameChandeDialog dialog) {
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
