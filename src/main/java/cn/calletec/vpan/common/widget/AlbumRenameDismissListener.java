/*
 * Click listener that dismisses the album rename dialog it was built with, whichever view it is
 * attached to.
 */
package cn.calletec.vpan.common.widget;

import android.view.View;

// 关闭弹窗
final class AlbumRenameDismissListener implements View.OnClickListener
{

	final PhotoAlbumNameChangeDialog dialog;

    AlbumRenameDismissListener(PhotoAlbumNameChangeDialog photoAlbumNameChangeDialog)
    {
        dialog = photoAlbumNameChangeDialog;
    }

    public final void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
