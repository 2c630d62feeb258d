/*
 * Watches the audio name field and replaces its text with the result of filterIllegalChars when
 * that differs, showing a toast. It reads the field itself, not the Editable passed in.
 */
package cn.calletec.vpan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class AudioNameTextWatcher implements TextWatcher
{
    final AudioNameChandeDialog dialog;

    AudioNameTextWatcher(AudioNameChandeDialog nameDialog)
    {
        dialog = nameDialog;
    }

    public final void afterTextChanged(Editable s)
    {
        String name = dialog.nameEditText.getText().toString();
        // Moves a caret at position 0 to the end before filtering.
        if (dialog.nameEditText.getSelectionStart() == 0)
            dialog.nameEditText.setSelection(name.length());
        String cleaned = AudioNameChandeDialog.filterIllegalChars(name);
        if (!name.equals(cleaned))
        {
            // setText notifies this watcher again, so the new text gets the same caret and filter
            // steps.
            dialog.nameEditText.setText(cleaned);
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
