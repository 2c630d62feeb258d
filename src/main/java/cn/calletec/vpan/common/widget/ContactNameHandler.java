/*
 * Handler that applies the results posted by ContactRenameThread to the contact rename dialog. It
 * is bound to the looper of the thread that creates it. Message 10 locks the form while the rename
 * runs, 11 reports success with the new name in obj, and 12 reports failure and unlocks the form
 * for another try. Both 11 and 12 clear the dialog's busy flag, so a later submit can start a new
 * rename.
 */
package cn.calletec.vpan.common.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class ContactNameHandler extends Handler {
    final ContactNameChandeDialog dialog;

    ContactNameHandler(ContactNameChandeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                dialog.progressBar.setVisibility(View.VISIBLE);
                dialog.nameEditText.setEnabled(false);
                dialog.nameEditText.clearFocus();
                dialog.cancelButton.setEnabled(false);
                break;

            case 11:
                dialog.cancelButton.setEnabled(true);
                dialog.busy = false;
                dialog.nameEditText.clearFocus();
                Toast.makeText(dialog.context, dialog.context.getString(R.string.rename_success), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                // The listener, when set, receives message.obj, the full new name including any
                // "#" part kept by ContactSubmitListener.
                if (dialog.listener != null)
                    dialog.listener.onRenamed(message.obj.toString());
                break;
            case 12:
                dialog.cancelButton.setEnabled(true);
                dialog.busy = false;
                dialog.progressBar.setVisibility(View.GONE);
                dialog.nameEditText.setEnabled(true);
                dialog.nameEditText.clearFocus();
                Toast.makeText(dialog.context, dialog.context.getString(R.string.rename_fail), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
