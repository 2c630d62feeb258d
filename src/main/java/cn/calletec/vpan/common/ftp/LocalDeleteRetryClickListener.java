/*
 * Retry button of the failure dialog. It restarts deletion of the failed paths through the prompt
 * that owns the result handler, then closes that dialog.
 */
package cn.calletec.vpan.common.ftp;

import android.view.View;

import cn.calletec.vpan.common.widget.IAlertDialog;

import java.util.List;

//删除失败后重新删除
final class LocalDeleteRetryClickListener implements View.OnClickListener {
	private final IAlertDialog dialog;

	private final List items;

	final ResultHandler handler;

	LocalDeleteRetryClickListener(ResultHandler resultHandler, List items, IAlertDialog dialog) {
		handler = resultHandler;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		handler.owner.startTransfer(items);
		dialog.dismiss();
	}
}
