/*
 * Submit handler for the contact rename dialog. It validates the typed name, carries over the part
 * of the current contact name after "#", and starts ContactRenameThread only when the resulting
 * name differs from the current one.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class ContactSubmitListener implements View.OnClickListener {
    final ContactNameChandeDialog dialog;

    ContactSubmitListener(ContactNameChandeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Clicks while a rename is running are ignored.
        if (!dialog.busy) {
            if (dialog.nameEditText.getText().toString().startsWith(" ")) {
                Toast.makeText(dialog.context, dialog.context.getString(R.string.contact_begin_space),
                        Toast.LENGTH_SHORT).show();
            } else if (dialog.nameEditText.getText().toString().trim().equals("")) {
                Toast.makeText(dialog.context, dialog.context.getString(R.string.contact_name_null),
                        Toast.LENGTH_SHORT).show();
            } else {
                String newName = dialog.nameEditText.getText().toString();

                try {
                    // Appends the old name's second "#" segment: old "a#123" with typed "b" gives
                    // "b#123". If the old name has no "#", index 1 throws and the typed name is
                    // kept.
                    newName = newName + "#" + dialog.contactName.split("#")[1];

                } catch (Exception e) {
                    // the old name has no '#' part; keep the name as typed
                }
                // An unchanged name closes the dialog without contacting the server.
                if (dialog.contactName.equals(newName)) {
                    dialog.dismiss();
                } else {
                    dialog.cancelButton.setEnabled(false);
                    new ContactRenameThread(dialog, dialog.contactName, newName,
                            dialog.phoneNumber).start();
                }
            }
        }
    }
}
