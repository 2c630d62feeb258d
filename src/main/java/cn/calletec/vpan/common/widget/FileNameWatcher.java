/*
 * Text watcher for the file name field that strips the characters
 * FileNameChandeDialog.filterIllegalChars removes, and shows a toast when it had to.
 */
package cn.calletec.vpan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class FileNameWatcher implements TextWatcher {
    final FileNameChandeDialog dialog;

    FileNameWatcher(FileNameChandeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String oldText = dialog.nameEditText.getText().toString();
        // The cursor is moved to the end only when it sits at position 0, checked before any
        // filtering.
        if (dialog.nameEditText.getSelectionStart() == 0)
            dialog.nameEditText.setSelection(oldText.length());
        String newText = FileNameChandeDialog.filterIllegalChars(oldText);
        if (!oldText.equals(newText)) {
            // setText re-enters this watcher with the filtered text.
            dialog.nameEditText.setText(newText);
            Toast.makeText(dialog.context, dialog.context.getString(R.string.contact_invalid_char), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

}
