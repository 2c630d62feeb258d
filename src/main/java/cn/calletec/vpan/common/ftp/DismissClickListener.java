/*
 * Cancel-button handler for the delete prompt: it only closes the owner's alert dialog and deletes
 * nothing.
 */
package cn.calletec.vpan.common.ftp;

import android.view.View;

//取消删除
final class DismissClickListener implements View.OnClickListener {

	final LocalDeletePrompt owner;

	DismissClickListener(LocalDeletePrompt promptHandler) {
		owner = promptHandler;
	}

	@Override
	public final void onClick(View v) {
		owner.alertDialog.dismiss();
	}

}
