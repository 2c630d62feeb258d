/*
 * Text watcher that strips from the contact name field the characters
 * ContactNameChandeDialog.filterIllegalChars removes, and shows a toast when any were stripped.
 */
package cn.calletec.vpan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class ContactNameWatcher implements TextWatcher {
    final ContactNameChandeDialog dialog;

    ContactNameWatcher(ContactNameChandeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String oldText = dialog.nameEditText.getText().toString();
        String newText = ContactNameChandeDialog.filterIllegalChars(oldText);
        // The field is rewritten only when filtering changed something; setText re-enters this
        // watcher with the filtered text.
        if (!oldText.equals(newText)) {
            dialog.nameEditText.setText(newText);
            Toast.makeText(dialog.context, dialog.context.getString(R.string.contact_invalid_char), Toast.LENGTH_SHORT).show();
        }
        // The cursor is moved to the end after every change, including after the replacement
        // above.
        dialog.nameEditText.setSelection(dialog.nameEditText.length());
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

}
