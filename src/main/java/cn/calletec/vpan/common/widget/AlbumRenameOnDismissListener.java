/*
 * When the rename dialog closes, re-enables the cancel button and name field, hides the progress
 * bar and empties the field, undoing the locks set during a rename.
 */
package cn.calletec.vpan.common.widget;

import android.content.DialogInterface;
import android.view.View;

final class AlbumRenameOnDismissListener implements DialogInterface.OnDismissListener
{
    final PhotoAlbumNameChangeDialog dialog;

    AlbumRenameOnDismissListener(PhotoAlbumNameChangeDialog photoAlbumNameChangeDialog)
    {
        dialog = photoAlbumNameChangeDialog;
    }

    public final void onDismiss(DialogInterface dialogInterface)
    {
        dialog.cancelButton.setEnabled(true);
        dialog.progressBar.setVisibility(View.GONE);
        dialog.nameEdit.setEnabled(true);
        dialog.nameEdit.setText("");
    }
}
