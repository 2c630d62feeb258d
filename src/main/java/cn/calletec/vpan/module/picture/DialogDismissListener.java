/*
 * Closes the given IAlertDialog when its button is clicked; ItemLongClickListener attaches it as
 * the negative button of the photo details dialog.
 */
package cn.calletec.vpan.module.picture;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

/**
 * 对话框, 关闭监听器
 *
 */
final class DialogDismissListener implements View.OnClickListener {


     final ItemLongClickListener owner;

    private final IAlertDialog dialog;

	/**
     * 对话框, 关闭监听器
     * @param blood
     * @param ialertdialog
	 */
     DialogDismissListener(ItemLongClickListener blood, IAlertDialog ialertdialog) {
        owner = blood;
        dialog = ialertdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
