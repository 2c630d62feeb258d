/*
 * Confirm-button handler for the delete prompt. It hands the stored paths to the owner's
 * startTransfer, then closes the owner's alert dialog.
 */
package cn.calletec.vpan.common.ftp;

import android.view.View;

import java.util.List;

//确认删除
final class DeleteClickListener implements View.OnClickListener {

	private final List items;

	final LocalDeletePrompt owner;

	DeleteClickListener(LocalDeletePrompt promptHandler, List items) {
		owner = promptHandler;
		this.items = items;
	}

	@Override
	public final void onClick(View v) {
		owner.startTransfer(items);
		owner.alertDialog.dismiss();
	}
}
