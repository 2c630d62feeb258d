package cn.calletec.vpan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.calletec.vpan.R;

final class AudioNameTextWatcher implements TextWatcher
{
    final AudioNameChandeDialog dialog;

    AudioNameTextWatcher(AudioNameChandeDialog paramAudioNameChandeDialog)
    {
        dialog = paramAudioNameChandeDialog;
    }

    /**
     * Runs after every edit, including the setText below. That call re-enters once with clean text
     * and stops there.
     */
    public final void afterTextChanged(Editable paramEditable)
    {
        String str1 = dialog.nameEditText.getText().toString();
        // A cursor at 0 is moved to the end, so typing continues after the existing text.
        if (dialog.nameEditText.getSelectionStart() == 0)
            dialog.nameEditText.setSelection(str1.length());
        String str2 = AudioNameChandeDialog.filterIllegalChars(str1);
        // The toast appears only when filterIllegalChars actually removed something.
        if (!str1.equals(str2))
        {
            dialog.nameEditText.setText(str2);
            Toast.makeText(dialog.context, dialog.context.getString(R.string.name_illegal_chars), Toast.LENGTH_SHORT).show();
        }
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }
}
