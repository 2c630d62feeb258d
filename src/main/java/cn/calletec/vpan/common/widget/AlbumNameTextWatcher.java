/*
 * Watches the album name field and strips characters that sanitizeName rejects, writing the
 * cleaned text back and showing a toast. Only afterTextChanged does work, and it reads the field
 * itself rather than the Editable passed in.
 */
package cn.calletec.vpan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class AlbumNameTextWatcher implements TextWatcher
{
    final PhotoAlbumNameChangeDialog dialog;

    AlbumNameTextWatcher(PhotoAlbumNameChangeDialog nameDialog)
    {
        dialog = nameDialog;
    }

    public final void afterTextChanged(Editable s)
    {
        String name = dialog.nameEdit.getText().toString();
        // Keeps typing at the end: a caret left at position 0 is moved past the last character.
        if (dialog.nameEdit.getSelectionStart() == 0)
            dialog.nameEdit.setSelection(name.length());
        String cleaned = PhotoAlbumNameChangeDialog.sanitizeName(name);
        if (!name.equals(cleaned))
        {
            // setText notifies this watcher again, so the nested call runs the caret and cleaning
            // steps on the new text.
            dialog.nameEdit.setText(cleaned);
            Toast.makeText(dialog.context, dialog.context.getString(R.string.name_illegal_chars), Toast.LENGTH_SHORT).show();
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
